/*
 * Plays three hosts in turn, each time building a compat entry and then doing the pack
 * repository's work. The hosts are Forge 1.16.5 through client setup and ResourcePackLoader, and
 * Forge 1.18.2 and NeoForge 1.21.1 through AddPackFindersEvent, once per PackType. For every pack
 * found it prints the pack's identity, source or priority, and position, plus the text of the
 * ralvelia ja_jp lang file with whitespace squeezed. The launch versions and the NeoForge mod list
 * are global; they are set before each entry is built and cleared at the end.
 */
package com.ralvelia.example;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.zendara.CompatPacks;
import com.zendara.ForgeEntry;
import com.zendara.NeoForgeEntry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourcePackInfo;
import net.minecraft.resources.ResourcePackList;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.packs.ResourcePackLoader;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModFile;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

/** Forge and NeoForge construct the compat entries and fire their pack events; this plays the pack repository. */
final class ExampleCompatPacks {
    private ExampleCompatPacks() {}

    static void run() throws Exception {
        Example.section("Forge 1.16.5: client setup, ResourcePackLoader");
        // The mod bus is taken before the launch version is set, and ForgeEntry is built only
        // after the pack list exists.
        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        FMLLoader.launch("1.16.5");
        ResourcePackList list = new ResourcePackList(ResourcePackInfo::new);
        ResourcePackLoader.loadResourcePacks(list);
        new ForgeEntry();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        // Work queued during client setup runs here, before the list reloads from its finders, so
        // the reload sees what that work added.
        setup.runEnqueuedWork();
        list.reloadPacksFromFinders();
        for (ResourcePackInfo pack : list.getAllPacks()) {
            System.out.println(pack.getName() + " | " + pack.getPriority() + " | " + pack.getDecorator() + " | " + text(pack.getResourcePack().getRootResourceStream("assets/ralvelia/lang/ja_jp.json")));
        }

        Example.section("Forge 1.18.2: AddPackFindersEvent");
        FMLLoader.launch("1.18.2");
        // A fresh mod bus for the relaunch; building ForgeEntry again registers on it.
        modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        new ForgeEntry();
        for (PackType type : PackType.values()) {
            List<Pack> packs = new ArrayList<>();
            // The event's consumer plays the repository: each source loads its packs straight into
            // the list, with Pack::new as the factory.
            modBus.post(new AddPackFindersEvent(type, source -> source.loadPacks(packs::add, Pack::new)));
            System.out.println(type + ": " + describe(packs));
        }

        Example.section("NeoForge 1.21.1: addPackFinders");
        net.neoforged.fml.loading.FMLLoader.launch("1.21.1");
        Path jar = Path.of(CompatPacks.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The code location is either a classes directory or a jar. A jar is opened as a zip file
        // system and its root used, so ModFile sees the same layout either way.
        Path root = Files.isDirectory(jar) ? jar : FileSystems.newFileSystem(jar).getPath("/");
        ModList.get().addMod(new ModInfo("ralvelia", "RalveLia", new ModFileInfo(new ModFile(root))));
        net.neoforged.bus.api.IEventBus neoBus = net.neoforged.bus.api.BusBuilder.builder().build();
        new NeoForgeEntry(neoBus);
        for (PackType type : PackType.values()) {
            List<RepositorySource> sources = new ArrayList<>();
            // Sources are collected first and loaded afterwards, in the order the repository uses.
            neoBus.post(new net.neoforged.neoforge.event.AddPackFindersEvent(type, sources::add));
            List<Pack> packs = new ArrayList<>();
            for (RepositorySource source : sources) source.loadPacks(packs::add);
            System.out.println(type + ": " + describe(packs));
        }
        // The loaders leave; later sections start their own.
        ModList.get().clear();
        // A null version clears both launches.
        net.neoforged.fml.loading.FMLLoader.launch(null);
        FMLLoader.launch(null);
    }

    /**
     * Prints one line per pack, each ending with the client-resource text of
     * ralvelia:lang/ja_jp.json.
     */
    private static String describe(List<Pack> packs) throws Exception {
        List<String> lines = new ArrayList<>();
        for (Pack pack : packs) {
            lines.add(pack.getId() + " | " + pack.getTitle().getString() + " | " + pack.getPackSource() + " | " + pack.getDefaultPosition() + " | "
                    + text(pack.open().getResource(PackType.CLIENT_RESOURCES, ResourceLocation.fromNamespaceAndPath("ralvelia", "lang/ja_jp.json"))));
        }
        return lines.toString();
    }

    private static String text(InputStream input) throws Exception {
        // Closes the stream and turns each run of whitespace into a single space, so a JSON file
        // prints on one line.
        try (InputStream opened = input) { return new String(opened.readAllBytes(), UTF_8).replaceAll("\\s+", " ").trim(); }
    }
}
