// Stand-in for NeoForge's version record: the game version only.
package net.neoforged.fml.loading;

public final class VersionInfo {
    private final String mcVersion;

    public VersionInfo(String mcVersion) { this.mcVersion = mcVersion; }

    public String mcVersion() { return mcVersion; }
}
