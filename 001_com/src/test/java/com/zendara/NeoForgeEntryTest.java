/*
 * Constructs NeoForgeEntry on a 1.21.1 launch with a bare event bus, posts an AddPackFindersEvent
 * for client resources and checks the first pack the first finder yields: its id, title, built-in
 * source, top position and a ja_jp lang file naming the profile.
 */
package com.zendara;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFile;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import org.junit.jupiter.api.Test;

class NeoForgeEntryTest {
    @Test void neoForgeEntryAddsTheProfileFolder() throws Exception {
        FMLLoader.launch("1.21.1");
        // The mod is registered with the classes directory as its file; the expected id shows the
        // pack is found under that mod's resourcepacks folder.
        ModList.get().addMod(new ModInfo("ralvelia", "RalveLia", new ModFileInfo(new ModFile(Path.of("classes")))));
        IEventBus bus = BusBuilder.builder().build();
        new NeoForgeEntry(bus);
        List<RepositorySource> sources = new ArrayList<>();
        bus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
        List<Pack> packs = new ArrayList<>();
        // get(0) throws if the entry registered no finder, failing the test before any pack check.
        sources.get(0).loadPacks(packs::add);
        Pack pack = packs.get(0);
        assertEquals("mod/ralvelia:resourcepacks/neoforge-1.21.1", pack.getId());
        assertEquals("RalveLia 1.8.0 日本語補完", pack.getTitle().getString());
        assertSame(PackSource.BUILT_IN, pack.getPackSource());
        assertEquals(Pack.Position.TOP, pack.getDefaultPosition());
        try (InputStream lang = pack.open().getResource(PackType.CLIENT_RESOURCES, ResourceLocation.fromNamespaceAndPath("ralvelia", "lang/ja_jp.json"))) {
            assertTrue(new String(lang.readAllBytes(), UTF_8).contains("neoforge-1.21.1"));
        }
    }
}
