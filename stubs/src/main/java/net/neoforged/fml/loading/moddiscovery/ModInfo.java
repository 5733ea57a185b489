// Stand-in for NeoForge's loaded-mod description: its id and display name.
package net.neoforged.fml.loading.moddiscovery;

public class ModInfo {
    private final String modId;
    private final String displayName;

    public ModInfo(String modId, String displayName) { this.modId = modId; this.displayName = displayName; }

    public String getModId() { return modId; }

    public String getDisplayName() { return displayName; }
}
