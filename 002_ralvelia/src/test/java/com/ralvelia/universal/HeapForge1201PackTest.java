/*
 * Tests the Forge 1.20.1 path that turns a shipped index of translation files into one client
 * resource pack. The loader is launched at 1.20.1 with the mod itself and two other mods
 * registered; the first test posts pack-finder events through the mod event bus, while the other
 * two load a patched copy of the index through HeapTestLoader and call onAddPackFinders directly.
 * Together they check that files for registered mods and shared namespaces are kept, that row
 * order in the index does not matter, and that a row pointing outside its store gives the full
 * pack instead.
 */
package com.ralvelia.universal;

import static com.ralvelia.universal.HeapTestLoader.has;
import static com.ralvelia.universal.HeapTestLoader.onlyPack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeapForge1201PackTest {
    @BeforeAll
    static void launch() throws Exception {
        // The version passed here selects the 1.20.1 pack and index.
        FMLLoader.launch("1.20.1");
        ModList.get().addMod(new ModInfo("ralvelia", "RalveLia", new ModFileInfo(new ModFile(HeapTestLoader.classes()))));
        ModList.get().addMod(new ModInfo("create", "Create"));
        // Only create and travelers_backpack are registered besides the mod, so files for any
        // other mod, such as mekanism, count as not installed.
        ModList.get().addMod(new ModInfo("travelers_backpack", "Traveler's Backpack"));
    }

    @Test
    void forge1201EntryGivesOnlyClientResourcesTheFilteredPack() throws Exception {
        // Constructing the entry registers its listeners on the mod event bus used below.
        new RalveLiaForge();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        List<RepositorySource> server = new ArrayList<>();
        bus.post(new AddPackFindersEvent(PackType.SERVER_DATA, server::add));
        // Server data gets no source at all.
        assertTrue(server.isEmpty());

        List<RepositorySource> client = new ArrayList<>();
        bus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        Pack pack = onlyPack(client);
        assertEquals("ralvelia_heap_1201", pack.getId());
        assertEquals(Pack.Position.TOP, pack.getDefaultPosition());
        // Kept files include the minecraft and c namespaces, which no registered id names, and the
        // travelersbackpack folder although the registered id is travelers_backpack, so the index
        // links the two.
        for (String kept : new String[] {"pack.mcmeta", "assets/minecraft/lang/ja_jp.json", "assets/create/lang/ja_jp.json",
                "assets/travelersbackpack/lang/ja_jp.json", "assets/c/lang/ja_jp.json", "assets/create/ponder/ja_jp.json"}) {
            assertTrue(has(pack, kept), kept);
        }
        // No registered mod covers this file, so it is filtered out.
        assertFalse(has(pack, "assets/mekanism/lang/ja_jp.json"));
    }

    @Test
    void displayNameRowBeforeAnyModIdRowStillFindsItsMod() throws Exception {
        String index = "META-INF/ralvelia/heap/langstore-1201-v1.tsv";
        String shipped = HeapTestLoader.text(index);
        // The create row is cut out and appended at the end, and the travelersbackpack row loses
        // one of its two matching values, so a row lacking that value now comes before any other
        // id row.
        String create = shipped.lines().filter(row -> row.startsWith("create\t")).findFirst().orElseThrow() + "\n";
        HeapTestLoader loader = new HeapTestLoader(index, shipped.replace(create, "")
            .replace("\ttravelersbackpack\ttravelersbackpack\t", "\t\ttravelersbackpack\t") + create);
        List<RepositorySource> client = new ArrayList<>();
        // Calling the handler through the patched loader makes it read the altered index instead
        // of the shipped one.
        loader.call(RalveLiaForge.class.getName(), "onAddPackFinders", new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        Pack pack = onlyPack(client);
        assertEquals("ralvelia_heap_1201", pack.getId());
        assertTrue(has(pack, "assets/travelersbackpack/lang/ja_jp.json"));
    }

    @Test
    void indexRowReachingOutsideItsStoreGivesTheFullFallbackPack() throws Exception {
        String index = "META-INF/ralvelia/heap/langstore-1201-v1.tsv";
        HeapTestLoader loader = new HeapTestLoader(index, HeapTestLoader.text(index).replace(
            "ralvelia_1201/assets/create/", "ralvelia_1201/assets/../../ralvelia_1211/assets/create/"));
        List<RepositorySource> client = new ArrayList<>();
        loader.call(RalveLiaForge.class.getName(), "onAddPackFinders", new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        // Only the full fallback pack has mekanism's file, which the filtered pack drops.
        assertTrue(has(onlyPack(client), "assets/mekanism/lang/ja_jp.json"));
    }
}
