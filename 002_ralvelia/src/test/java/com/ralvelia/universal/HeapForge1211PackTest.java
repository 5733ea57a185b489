/*
 * Tests the Forge entry when the loader reports 1.21.1: the filtered result is handed over as one
 * required client pack with its own title, keeps only files for registered mods, and is written to
 * a cache folder under the working directory. A second case hides the store revision resource and
 * expects the full translations pack instead.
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
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeapForge1211PackTest {
    @BeforeAll
    static void launch() throws Exception {
        // Four mod ids besides the mod itself; idas and mekanism are left out so their files are
        // filtered.
        FMLLoader.launch("1.21.1");
        ModList.get().addMod(new ModInfo("ralvelia", "RalveLia", new ModFileInfo(new ModFile(HeapTestLoader.classes()))));
        for (String id : new String[] {"create", "integrated_villages", "sophisticatedstorage", "productivetrees"}) {
            ModList.get().addMod(new ModInfo(id, id));
        }
    }

    @Test
    void forge1211EntryHandsTheFilteredPackWithItsConditionalsThroughTheAdapter() throws Exception {
        new RalveLiaForge();
        List<RepositorySource> client = new ArrayList<>();
        // Client first, then server; only the client event may gain a source.
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        List<RepositorySource> server = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA, server::add));
        assertEquals(List.of(), server);
        Pack pack = onlyPack(client);
        // The title names the filtered pack; the fallback below has a different one, which is how
        // the two outcomes are told apart.
        assertEquals("RalveLia 1.21.1 heap-filter translations", pack.getTitle().getString());
        assertTrue(pack.isRequired());
        for (String kept : new String[] {"assets/create/lang/ja_jp.json", "assets/integrated_villages/lang/ja_jp.json",
                "assets/sophisticatedstorage/lang/ja_jp.json"}) {
            assertTrue(has(pack, kept), kept);
        }
        assertFalse(has(pack, "assets/idas/lang/ja_jp.json"));
        assertFalse(has(pack, "assets/mekanism/lang/ja_jp.json"));
        // The cache sits relative to the working directory; a folder prefixed for 1.21.1 Forge
        // must hold a .complete marker file.
        try (Stream<Path> caches = Files.list(Path.of("ralvelia-cache", "ralvelia-heap-v1"))) {
            assertTrue(caches.anyMatch(dir -> dir.getFileName().toString().startsWith("u1211-forge-")
                && Files.isRegularFile(dir.resolve(".complete"))));
        }
    }

    @Test
    void missingStoreRevisionGivesTheFullPrivatePackThroughTheAdapter() throws Exception {
        // With a null body the store revision resource is absent, and the entry falls back to the
        // full pack that still has mekanism's file.
        HeapTestLoader loader = new HeapTestLoader("META-INF/ralvelia/heap/store-revision-1211.txt", null);
        List<RepositorySource> client = new ArrayList<>();
        loader.call(RalveLiaForge.class.getName(), "onAddPackFinders", new AddPackFindersEvent(PackType.CLIENT_RESOURCES, client::add));
        Pack pack = onlyPack(client);
        assertEquals("RalveLia 1.21.1 translations", pack.getTitle().getString());
        assertTrue(has(pack, "assets/mekanism/lang/ja_jp.json"));
    }
}
