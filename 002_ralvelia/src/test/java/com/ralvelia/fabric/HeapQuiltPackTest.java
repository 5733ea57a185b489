/*
 * Runs the client entry point with a 1.20.1 game and Create loaded, then fires QSL's
 * register-top-pack event for client resources. No Fabric built-in pack is added. The event yields
 * exactly one pack, with pack_format 15, that holds Create's Japanese lang file and has no
 * Mekanism file.
 */
package com.ralvelia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelia.universal.HeapTestLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.resource.ResourcePack;
import net.minecraft.resource.ResourceType;

import org.junit.jupiter.api.Test;
import org.quiltmc.qsl.resource.loader.api.ResourceLoader;

class HeapQuiltPackTest {
    @Test
    void quilt1201QslCallbackAddsTheFilteredPack() throws Exception {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        loader.addMod("minecraft", "Minecraft", "1.20.1", null);
        loader.addMod("ralvelia", "RalveLia", "1.8.0", HeapTestLoader.classes());
        loader.addMod("create", "Create", "0.5.1", null);
        new RalveLiaFabricClient().onInitializeClient();
        // On 1.20.1 the entry registers nothing with Fabric's helper; the pack arrives only
        // through the QSL event.
        assertTrue(ResourceManagerHelperImpl.builtinPacks().isEmpty());

        List<ResourcePack> packs = new ArrayList<>();
        // Firing the event's invoker with packs::add collects every pack the listeners register.
        ResourceLoader.get(ResourceType.CLIENT_RESOURCES).getRegisterTopResourcePackEvent().invoker().onRegisterPack(packs::add);
        assertEquals(1, packs.size());
        ResourcePack pack = packs.get(0);
        try (InputStream meta = pack.openRoot("pack.mcmeta").get()) {
            assertTrue(new String(meta.readAllBytes()).contains("\"pack_format\": 15"));
        }
        assertTrue(pack.openRoot("assets", "create", "lang", "ja_jp.json") != null);
        // Mekanism is not loaded, so the filtered pack has no file for it.
        assertNull(pack.openRoot("assets", "mekanism", "lang", "ja_jp.json"));
    }
}
