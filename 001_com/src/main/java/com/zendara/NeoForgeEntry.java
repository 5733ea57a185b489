package com.zendara;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;

/** Constructed by NeoForge with the mod bus: hands it to the compat selector with the running game version. */
@Mod("ralvelia")
public final class NeoForgeEntry {
    public NeoForgeEntry(IEventBus bus) throws Exception {
        // 1.21.1 gives the profile neoforge-1.21.1.
        String version = FMLLoader.versionInfo().mcVersion();
        CompatPacks.registerNeoForge(bus, version, "neoforge-" + version);
    }
}
