/*
 * Fills the Fabric loader with a fixed mod list, runs the client entry point and inspects the
 * newest built-in pack. The tests check three things. The filtered pack in the cache holds files
 * only for the loaded mods. The cache is reused, rebuilt or kept apart as the mod list changes.
 * Broken heap store resources give the full private pack instead.
 */
package com.ralvelia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelia.universal.HeapTestLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl.BuiltinPack;
import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HeapFabricPackTest {
    /**
     * The filtered pack folder, relative to the cache root.
     */
    private static final String PACK = "resourcepacks/ralvelia_heap_1211";

    @BeforeEach
    void loadMods() throws Exception {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        // Cleared before each test, so a mod added by an earlier test is not carried over.
        loader.clear();
        loader.addMod("minecraft", "Minecraft", "1.21.1", null);
        // Only ralvelia points at a class folder, HeapTestLoader.classes(); the other mods have
        // none.
        loader.addMod("ralvelia", "RalveLia", "1.8.0", HeapTestLoader.classes());
        loader.addMod("create", "Create", "0.5.1", null);
        loader.addMod("travelers_backpack", "Traveler's Backpack", "10.1", null);
        loader.addMod("idas", "IDAS", "1.1", null);
        loader.addMod("sophisticatedstorage", "Sophisticated Storage", "1.0", null);
    }

    private static BuiltinPack start(ClientModInitializer entry) {
        entry.onInitializeClient();
        return last();
    }

    /**
     * Registrations are appended, so the last element is the pack the latest start added.
     */
    private static BuiltinPack last() {
        List<BuiltinPack> packs = ResourceManagerHelperImpl.builtinPacks();
        return packs.get(packs.size() - 1);
    }

    /** The cache root of the registered filtered pack. */
    private static Path startFiltered() {
        BuiltinPack pack = start(new RalveLiaFabricClient());
        assertEquals("ralvelia:ralvelia_heap_1211", pack.id.toString());
        assertEquals(ResourcePackActivationType.ALWAYS_ENABLED, pack.activation);
        // The pack folder is two levels below the cache root, resourcepacks/ralvelia_heap_1211, so
        // two getParent calls reach the root.
        return pack.container.findPath(PACK).get().getParent().getParent();
    }

    @Test
    void fabric1211EntryRegistersTheCachedPackOfTheLoadedMods() throws Exception {
        Path root = startFiltered();
        // The root sits under the same ralvelia-cache/ralvelia-heap-v1 folder that
        // HeapCacheSupport builds from the working directory.
        assertTrue(root.startsWith(Path.of("ralvelia-cache", "ralvelia-heap-v1").toAbsolutePath()));
        assertTrue(Files.isRegularFile(root.resolve(".complete")));
        Path pack = root.resolve(PACK);
        try (Stream<Path> files = Files.walk(pack)) {
            // sophisticatedstorage is loaded yet no file of its appears here; it shows up below
            // once productivetrees is added. The travelers_backpack mod's lang lives in the
            // travelersbackpack namespace.
            assertEquals(Set.of("pack.mcmeta", "assets/minecraft/lang/ja_jp.json", "assets/create/lang/ja_jp.json",
                    "assets/travelersbackpack/lang/ja_jp.json", "assets/c/lang/ja_jp.json",
                    "assets/create/ponder/ja_jp.json", "assets/idas/lang/ja_jp.json"),
                files.filter(Files::isRegularFile).map(file -> pack.relativize(file).toString()).collect(Collectors.toSet()));
        }
        BuiltinPack registered = last();
        assertEquals("ralvelia", registered.container.getMetadata().getId());
        // The registered container reaches only the cache, neither the full pack folder nor a path
        // above it.
        assertTrue(registered.container.findPath("resourcepacks/ralvelia_1211").isEmpty());
        assertTrue(registered.container.findPath("../..").isEmpty());
    }

    @Test
    void cacheIsReusedRebuiltOrKeptApartByTheLoadedMods() throws Exception {
        Path root = startFiltered();
        Path lang = root.resolve(PACK + "/assets/create/lang/ja_jp.json");
        long size = Files.size(lang);
        FileTime old = FileTime.fromMillis(1_000_000L);
        // A distinctive timestamp; if it survives the next start, the file was reused and not
        // rewritten.
        Files.setLastModifiedTime(lang, old);
        assertEquals(root, startFiltered());
        assertEquals(old, Files.getLastModifiedTime(lang));

        // Three bytes instead of the built size make the size check fail, so the next start
        // rebuilds in the same root and restores the size.
        Files.write(lang, new byte[3]);
        assertEquals(root, startFiltered());
        assertEquals(size, Files.size(lang));

        // A changed mod list gives another cache id and therefore another root.
        FabricLoaderImpl.INSTANCE.addMod("productivetrees", "Productive Trees", "1.0", null);
        Path other = startFiltered();
        assertNotEquals(root, other);
        assertTrue(Files.isRegularFile(other.resolve(PACK + "/assets/sophisticatedstorage/lang/ja_jp.json")));
    }

    @Test
    void brokenStoresGiveTheFullPrivatePack() throws Exception {
        String index = "META-INF/ralvelia/heap/langstore-1211-v1.tsv";
        // Sets the last column of create's row in the index to 1, so that number no longer matches
        // the stored data.
        String wrongCount = HeapTestLoader.text(index).replaceAll("(?m)^(create\t.*\t)\\d+$", "$1" + 1);
        // One loader hides the store revision resource (null) and the other serves the altered
        // index.
        for (HeapTestLoader loader : List.of(new HeapTestLoader("META-INF/ralvelia/heap/store-revision-1211.txt", null),
                new HeapTestLoader(index, wrongCount))) {
            // The entry class is loaded through that loader, so it reads the altered resources.
            BuiltinPack pack = start((ClientModInitializer) loader.loadClass(RalveLiaFabricClient.class.getName())
                .getConstructor().newInstance());
            assertEquals("ralvelia:ralvelia_1211", pack.id.toString());
            // The full pack resolves straight into the class folder, not into the cache.
            assertEquals(HeapTestLoader.classes().resolve("resourcepacks/ralvelia_1211/assets/mekanism/lang/ja_jp.json"),
                pack.container.findPath("resourcepacks/ralvelia_1211/assets/mekanism/lang/ja_jp.json").get());
        }
    }
}
