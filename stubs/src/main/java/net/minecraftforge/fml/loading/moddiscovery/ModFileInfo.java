// Stand-in for Forge's mod file description: the mod file it was read from.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    private final ModFile file;

    public ModFileInfo(ModFile file) { this.file = file; }

    public ModFile getFile() { return file; }
}
