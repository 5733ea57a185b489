package com.ralvelia.fabric;

import com.ralvelia.universal.UniversalEnvironment;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric and Quilt client entry: the heap-filtered translation pack, else the full private pack
 * of the running version. The loaders are reached only through the pack route's reflection.
 */
public final class RalveLiaFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // If the filtered pack registers, setup ends here; the full pack is only the fallback.
        if (HeapFilteredFabricPack.tryRegister(UniversalEnvironment.minecraftVersion())) {
            return;
        }
        // Any version other than is1201 or is1211 registers nothing more.
        String tag = UniversalEnvironment.is1201() ? "1201" : UniversalEnvironment.is1211() ? "1211" : null;
        if (tag == null) {
            return;
        }
        try {
            // The builtin pack is read from resourcepacks/ralvelia_<tag> of the mod's own files.
            if (HeapFilteredFabricPack.registerFilteredFabric("ralvelia_" + tag, null)) {
                System.out.println("[RalveLia] Fabric full private pack registered: ralvelia_" + tag);
            }
        } catch (Throwable error) {
            System.err.println("[RalveLia] Fabric full private pack registration failed: " + error);
        }
    }
}
