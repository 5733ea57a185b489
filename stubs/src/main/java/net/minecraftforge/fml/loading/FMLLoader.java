// Stand-in for Forge's FMLLoader: the running game version, set when a test or the example launches it.
package net.minecraftforge.fml.loading;

public final class FMLLoader {
    private static VersionInfo versionInfo;

    private FMLLoader() {}

    /** Null until this loader is launched. */
    public static VersionInfo versionInfo() { return versionInfo; }

    /** What the launcher does at start; null takes the loader away again. */
    public static void launch(String mcVersion) { versionInfo = mcVersion == null ? null : new VersionInfo(mcVersion); }
}
