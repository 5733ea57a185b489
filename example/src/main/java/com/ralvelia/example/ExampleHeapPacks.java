/*
 * Runs the Fabric, Quilt, Forge and NeoForge setups in turn. Each one fills that loader's mod
 * list, builds the mod's entry through a new class loader so its static state starts empty,
 * collects the pack it registers, and prints which FILES paths the pack holds. Every loader
 * receives the same root as the RalveLia mod file: the classes directory, or the root of the jar
 * opened as a file system. The Fabric list, the Forge and NeoForge mod lists and both launch
 * versions are cleared after their rounds. The NeoForge round runs twice, and the second time its
 * class loader hides one store file.
 */
package com.ralvelia.example;

import com.ralvelia.universal.UniversalEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.resource.ResourcePack;
import net.minecraft.resource.ResourceType;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import org.quiltmc.qsl.resource.loader.api.ResourceLoader;

/**
 * Each loader starts the mod's entry (the mod's classes loaded afresh, as each game run
 * does) and builds its pack list; prints the pack registered and which store files it holds.
 */
final class ExampleHeapPacks {
    /**
     * A fixed list of probe paths; show() prints the ones a pack holds, in this order.
     */
    private static final String[] FILES = {"pack.mcmeta", "assets/minecraft/lang/ja_jp.json", "assets/create/lang/ja_jp.json",
        "assets/create/ponder/ja_jp.json", "assets/travelersbackpack/lang/ja_jp.json", "assets/c/lang/ja_jp.json",
        "assets/mekanism/lang/ja_jp.json", "assets/idas/lang/ja_jp.json", "assets/integrated_villages/lang/ja_jp.json",
        "assets/sophisticatedstorage/lang/ja_jp.json"};

    private ExampleHeapPacks() {}

    static void run() throws Exception {
        Example.section("Heap-filtered translation packs");
        URL location = UniversalEnvironment.class.getProtectionDomain().getCodeSource().getLocation();
        Path modFile = Path.of(location.toURI());
        // A jar is opened as a zip file system so its root can be browsed like a directory.
        if (!Files.isDirectory(modFile)) modFile = FileSystems.newFileSystem(modFile).getPath("/");
        // Both launch versions are cleared before the Fabric and Quilt rounds, which set none of
        // their own.
        net.minecraftforge.fml.loading.FMLLoader.launch(null);
        net.neoforged.fml.loading.FMLLoader.launch(null);

        // Fabric sees minecraft at 1.21.1, ralvelia with the mod file, and create and idas without
        // a path.
        fabricMods("1.21.1", modFile, "create", "idas");
        ((ClientModInitializer) mod(location, null).loadClass("com.ralvelia.fabric.RalveLiaFabricClient").getConstructor().newInstance()).onInitializeClient();
        List<ResourceManagerHelperImpl.BuiltinPack> builtin = ResourceManagerHelperImpl.builtinPacks();
        // Takes the last entry of the builtin pack list as the pack this initializer added.
        ResourceManagerHelperImpl.BuiltinPack fabricPack = builtin.get(builtin.size() - 1);
        // The pack's files are looked up inside the mod container under
        // resourcepacks/ralvelia_heap_1211/.
        show("Fabric 1.21.1 (create, idas) builtin " + fabricPack, name -> fabricPack.container.findPath("resourcepacks/ralvelia_heap_1211/" + name).isPresent());
        System.out.println("  create lang: " + new String(Files.readAllBytes(fabricPack.container
            .findPath("resourcepacks/ralvelia_heap_1211/assets/create/lang/ja_jp.json").get()), StandardCharsets.UTF_8).replaceAll("\\s+", " "));

        // The same client entry runs again on a new class loader, this time seeing 1.20.1 and
        // travelers_backpack. Its pack is read back through the QSL top-pack event.
        fabricMods("1.20.1", modFile, "travelers_backpack");
        ((ClientModInitializer) mod(location, null).loadClass("com.ralvelia.fabric.RalveLiaFabricClient").getConstructor().newInstance()).onInitializeClient();
        List<ResourcePack> quiltPacks = new ArrayList<ResourcePack>();
        // The event invoker hands each registered top pack to quiltPacks::add; each pack is then
        // probed with openRoot.
        ResourceLoader.get(ResourceType.CLIENT_RESOURCES).getRegisterTopResourcePackEvent().invoker().onRegisterPack(quiltPacks::add);
        for (ResourcePack pack : quiltPacks) {
            show("Quilt 1.20.1 (travelers_backpack) QSL top pack", name -> pack.openRoot(name.split("/")) != null);
        }
        // Cleared so the Forge and NeoForge rounds start without Fabric's mod list.
        FabricLoaderImpl.INSTANCE.clear();

        net.minecraftforge.fml.ModList forgeMods = net.minecraftforge.fml.ModList.get();
        forgeMods.clear();
        forgeMods.addMod(new net.minecraftforge.fml.loading.moddiscovery.ModInfo("ralvelia", "RalveLia",
            new net.minecraftforge.fml.loading.moddiscovery.ModFileInfo(new net.minecraftforge.fml.loading.moddiscovery.ModFile(modFile))));
        forgeMods.addMod(new net.minecraftforge.fml.loading.moddiscovery.ModInfo("create", "Create"));
        forgeMods.addMod(new net.minecraftforge.fml.loading.moddiscovery.ModInfo("integrated_villages", "Integrated Villages"));
        // For each version the launch is set first, then a new class loader and a fresh mod bus
        // are made. RalveLiaForge is built reflectively from that loader, so its statics belong to
        // this round alone.
        for (String version : new String[] {"1.20.1", "1.21.1"}) {
            net.minecraftforge.fml.loading.FMLLoader.launch(version);
            ClassLoader forge = mod(location, null);
            net.minecraftforge.eventbus.api.IEventBus bus = FMLJavaModLoadingContext.begin().getModEventBus();
            forge.loadClass("com.ralvelia.universal.RalveLiaForge").getConstructor().newInstance();
            for (PackType type : PackType.values()) {
                List<RepositorySource> sources = new ArrayList<RepositorySource>();
                // Collects the sources for each PackType, then loads and prints them.
                bus.post(new net.minecraftforge.event.AddPackFindersEvent(type, sources::add));
                showPacks("Forge " + version + " (create, integrated_villages) " + type, sources);
            }
        }
        net.minecraftforge.fml.loading.FMLLoader.launch(null);
        forgeMods.clear();

        net.neoforged.fml.loading.FMLLoader.launch("1.21.1");
        net.neoforged.fml.ModList neoMods = net.neoforged.fml.ModList.get();
        neoMods.clear();
        neoMods.addMod(new net.neoforged.fml.loading.moddiscovery.ModInfo("ralvelia", "RalveLia",
            new net.neoforged.fml.loading.moddiscovery.ModFileInfo(new net.neoforged.fml.loading.moddiscovery.ModFile(modFile))));
        neoMods.addMod(new net.neoforged.fml.loading.moddiscovery.ModInfo("create", "Create"));
        // The second start has lost its heap index: the full private pack is registered instead.
        for (String hidden : new String[] {null, "META-INF/ralvelia/heap/langstore-1211-v1.tsv"}) {
            // Each pass gets a new bus and a new class loader, so the second start cannot reuse
            // the first one's statics. With hidden null nothing is hidden.
            IEventBus bus = BusBuilder.builder().build();
            mod(location, hidden).loadClass("com.ralvelia.universal.RalveLiaNeoForge").getConstructor(IEventBus.class).newInstance(bus);
            List<RepositorySource> sources = new ArrayList<RepositorySource>();
            // Only client resources are asked for in this round.
            bus.post(new net.neoforged.neoforge.event.AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
            showPacks("NeoForge 1.21.1 (create" + (hidden == null ? ")" : "; heap index missing)"), sources);
        }
        net.neoforged.fml.loading.FMLLoader.launch(null);
        neoMods.clear();
    }

    /**
     * Clears first, so each round's list replaces the last one. Only ralvelia gets a path; the
     * minecraft entry carries the game version.
     */
    private static void fabricMods(String version, Path modFile, String... ids) {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        loader.clear();
        loader.addMod("minecraft", "Minecraft", version, null);
        loader.addMod("ralvelia", "RalveLia", "1.8.0", modFile);
        for (String id : ids) loader.addMod(id, id, "1.0", null);
    }

    /** The pack repository: loads the packs of the sources the event received. */
    private static void showPacks(String what, List<RepositorySource> sources) throws Exception {
        final List<Pack> packs = new ArrayList<Pack>();
        for (RepositorySource source : sources) source.loadPacks(packs::add);
        // Prints a line even when the sources yield nothing, so an empty round still shows up.
        if (packs.isEmpty()) System.out.println(what + ": no pack");
        for (final Pack pack : packs) {
            show(what + ": " + pack.getId() + " \"" + pack.getTitle().getString() + "\"", name -> {
                // Each probe opens the pack afresh and closes both the pack and the stream. Any
                // error counts as absent, so one bad path does not stop the listing.
                try (PackResources resources = pack.open(); InputStream input = resources.getRootResource(name.split("/"))) {
                    return input != null;
                } catch (Exception error) {
                    return false;
                }
            });
        }
    }

    /**
     * Prints the label and, on an indented second line, the FILES entries for which holds returns
     * true.
     */
    private static void show(String what, Function<String, Boolean> holds) {
        List<String> held = new ArrayList<String>();
        for (String name : FILES) if (holds.apply(name)) held.add(name);
        System.out.println(what + "\n  holds " + held);
    }

    /** The mod's classes as a fresh game run loads them; hidden names a store file left out. */
    private static ClassLoader mod(URL location, final String hidden) {
        // Its parent is this class's loader, so anything outside com.ralvelia is shared with the
        // caller.
        return new URLClassLoader(new URL[] {location}, ExampleHeapPacks.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    // com.ralvelia classes are defined by this loader from location, with no
                    // fallback to the parent. Each new loader therefore gets its own copies with
                    // fresh static state.
                    return name.startsWith("com.ralvelia.") ? findClass(name) : super.loadClass(name, resolve);
                }
            }

            @Override public InputStream getResourceAsStream(String name) {
                // Only getResourceAsStream is filtered. A null hidden matches no name, because
                // equals(null) is false.
                return name.equals(hidden) ? null : super.getResourceAsStream(name);
            }
        };
    }
}
