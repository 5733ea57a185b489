// Stand-in for Forge's loaded-mod description: its id and display name.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModInfo {
    private final String modId;
    private final String displayName;
    private final ModFileInfo owningFile;

    /**
     * Leaves the owning file null, unlike a mod Forge loads.
     */
    public ModInfo(String modId, String displayName) { this(modId, displayName, null); }

    public ModInfo(String modId, String displayName, ModFileInfo owningFile) { this.modId = modId; this.displayName = displayName; this.owningFile = owningFile; }

    public String getModId() { return modId; }

    public String getDisplayName() { return displayName; }

    public ModFileInfo getOwningFile() { return owningFile; }
}
