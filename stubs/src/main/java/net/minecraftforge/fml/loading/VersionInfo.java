// Stand-in for Forge's version record: the game version only.
package net.minecraftforge.fml.loading;

public final class VersionInfo {
    private final String mcVersion;

    public VersionInfo(String mcVersion) { this.mcVersion = mcVersion; }

    public String mcVersion() { return mcVersion; }
}
