/*
 * Launches the loader at 1.21.1 with create and travelers_backpack registered, then builds
 * RalveLiaNeoForge on a new event bus and posts pack-finder events to it. The filtered pack must
 * appear only for client resources and be backed by a cache folder named from the store revision;
 * with the index hidden through HeapTestLoader, the full pack from the mod's resourcepacks folder
 * is used instead.
 */
package com.ralvelia.universal;

import static com.ralvelia.universal.HeapTestLoader.has;
import static com.ralvelia.universal.HeapTestLoader.onlyPack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFile;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The NeoForge 1.21.1 pack from the NeoForge entry; the screen fixes it also starts are tested with their events. */
class HeapNeoForge1211PackTest {
    @BeforeAll
    static void launch() throws Exception {
        FMLLoader.launch("1.21.1");
        ModList.get().addMod(new ModInfo("ralvelia", "RalveLia", new ModFileInfo(new ModFile(HeapTestLoader.classes()))));
        ModList.get().addMod(new ModInfo("create", "Create"));
        ModList.get().addMod(new ModInfo("travelers_backpack", "Traveler's Backpack"));
    }

    /**
     * Returns null when no source was added, otherwise the pack that onlyPack extracts from the
     * list.
     */
    private static Pack post(IEventBus bus, PackType type) {
        List<RepositorySource> sources = new ArrayList<>();
        bus.post(new AddPackFindersEvent(type, sources::add));
        return sources.isEmpty() ? null : onlyPack(sources);
    }

    @Test
    void neoForgeEntryHandsOverTheCachedPack() throws Exception {
        IEventBus bus = BusBuilder.builder().build();
        // The constructor registers on the bus passed in, so events must be posted to this same
        // bus.
        new RalveLiaNeoForge(bus);
        assertEquals(null, post(bus, PackType.SERVER_DATA));
        Pack pack = post(bus, PackType.CLIENT_RESOURCES);
        assertEquals("ralvelia_heap_1211", pack.getId());
        assertEquals(Pack.Position.TOP, pack.getDefaultPosition());
        // As on 1.20.1, the minecraft and c namespaces and the travelersbackpack folder for the
        // travelers_backpack id are kept.
        for (String kept : new String[] {"assets/minecraft/lang/ja_jp.json", "assets/create/lang/ja_jp.json",
                "assets/travelersbackpack/lang/ja_jp.json", "assets/c/lang/ja_jp.json", "assets/create/ponder/ja_jp.json"}) {
            assertTrue(has(pack, kept), kept);
        }
        assertFalse(has(pack, "assets/mekanism/lang/ja_jp.json"));
        // The cache folder is named by the first 24 characters of the trimmed store revision, so a
        // shorter revision would make substring throw here.
        String revision = HeapTestLoader.text("META-INF/ralvelia/heap/store-revision-1211.txt").trim();
        try (Stream<Path> caches = Files.list(Path.of("ralvelia-cache", "ralvelia-heap-v1", revision.substring(0, 24)))) {
            // A completed folder must also hold the travelersbackpack lang file, so the cache
            // contains the filtered files themselves.
            assertTrue(caches.anyMatch(dir -> Files.isRegularFile(dir.resolve(".complete"))
                && Files.isRegularFile(dir.resolve("assets/travelersbackpack/lang/ja_jp.json"))));
        }
    }

    @Test
    void missingIndexGivesTheFullPrivatePack() throws Exception {
        HeapTestLoader loader = new HeapTestLoader("META-INF/ralvelia/heap/langstore-1211-v1.tsv", null);
        IEventBus bus = BusBuilder.builder().build();
        // The entry class comes from HeapTestLoader so that it reads through the hidden index.
        loader.loadClass(RalveLiaNeoForge.class.getName()).getConstructor(IEventBus.class).newInstance(bus);
        Pack pack = post(bus, PackType.CLIENT_RESOURCES);
        // This id shows the fallback comes from the mod's own resourcepacks folder, not from the
        // heap cache.
        assertEquals("mod/ralvelia:resourcepacks/ralvelia_1211", pack.getId());
        assertTrue(has(pack, "assets/mekanism/lang/ja_jp.json"));
    }
}
