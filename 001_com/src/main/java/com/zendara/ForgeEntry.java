package com.zendara;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.versions.mcp.MCPVersion;

/** Constructed by Forge: hands the mod bus to the compat selector with the running game version. */
@Mod("ralvelia")
public final class ForgeEntry {
    public ForgeEntry() throws Exception {
        // This version also names the profile: 1.16.5 gives forge-1.16.5.
        String version = MCPVersion.getMCVersion();
        CompatPacks.registerForge(FMLJavaModLoadingContext.get().getModEventBus(), version, "forge-" + version);
    }
}
