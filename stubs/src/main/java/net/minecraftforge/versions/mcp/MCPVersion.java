// Stand-in for Forge's MCPVersion: the game version that the stand-in FMLLoader was launched with.
package net.minecraftforge.versions.mcp;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.VersionInfo;

public final class MCPVersion {
    private MCPVersion() {}

    /** Null until the loader is launched. */
    public static String getMCVersion() {
        VersionInfo info = FMLLoader.versionInfo();
        return info == null ? null : info.mcVersion();
    }
}
