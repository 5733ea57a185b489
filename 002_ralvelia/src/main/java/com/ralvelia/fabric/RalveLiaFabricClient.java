package com.ralvelia.fabric;

import com.ralvelia.universal.UniversalEnvironment;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.util.Identifier;

/**
 * Fabric and Quilt client entry: the heap-filtered translation pack, else the full private pack
 * of the running version.
 */
public final class RalveLiaFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        if (HeapFilteredFabricPack.tryRegister(UniversalEnvironment.minecraftVersion())) {
            return;
        }
        String tag = UniversalEnvironment.is1201() ? "1201" : UniversalEnvironment.is1211() ? "1211" : null;
        ModContainer mod = FabricLoader.getInstance().getModContainer("ralvelia").orElse(null);
        if (tag == null || mod == null) {
            return;
        }
        // The builtin pack is read from resourcepacks/ralvelia_<tag> of the mod's own files.
        if (ResourceManagerHelper.registerBuiltinResourcePack(Identifier.of("ralvelia", "ralvelia_" + tag), mod,
            ResourcePackActivationType.ALWAYS_ENABLED)) {
            System.out.println("[RalveLia] Fabric full private pack registered: ralvelia_" + tag);
        }
    }
}
