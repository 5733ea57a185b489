/*
 * Sets up a NeoForge client with seven mod ids and three particle types and registers the two
 * RalveLia screen handlers. For Japanese and then English, it builds the screens and tooltips of
 * Sodium, FancyMenu, FTB Quests, Pipe Organs and Create: Deep Dark. It posts the NeoForge events
 * those screens fire and prints each text before and after. Every event goes through
 * NeoForge.EVENT_BUS, so the handlers are registered before the first post. The screens are
 * rebuilt in each language, so every round starts from the untranslated English.
 */
package com.ralvelia.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.finchy.pipeorgans.gui.MidiConfigGUI;
import com.mojang.datafixers.util.Either;
import com.ralvelia.universal.NeoForgeScreenTranslationBridge;
import com.ralvelia.universal.FtbQuestsDeepDarkRuntimeFix;
import de.keksuccino.fancymenu.customization.element.elements.button.custombutton.ButtonElement;
import de.keksuccino.fancymenu.customization.element.elements.button.vanillawidget.VanillaWidgetElement;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;
import de.keksuccino.fancymenu.customization.layout.Layout;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.Config;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.OptionGroup;
import net.caffeinemc.mods.sodium.client.config.structure.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** The NeoForge entry registers the screen fixes; NeoForge then fires its screen and tooltip events. */
final class ExampleScreens {
    private ExampleScreens() {}

    static void run() throws Exception {
        Example.section("NeoForge screens: Sodium, FancyMenu, FTB Quests, Pipe Organs, Create: Deep Dark");
        FMLEnvironment.dist = Dist.CLIENT;
        // The mod list is cleared before the seven ids are added. Each id is passed as both
        // ModInfo arguments.
        ModList.get().clear();
        for (String mod : new String[] {"sodium", "sodium-extra", "fancymenu", "aoc", "ftbquests", "pipeorgans", "create_deep_dark"}) {
            ModList.get().addMod(new ModInfo(mod, mod));
        }
        // Particles are registered as namespace:path ids; the Sodium options below name them as
        // namespace.path, so minecraft:flame appears as minecraft.flame.
        for (String id : new String[] {"minecraft:flame", "ae2:energy_fx", "examplemod:glitter"}) {
            BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.parse(id), new ParticleType());
        }
        NeoForgeScreenTranslationBridge.register();
        FtbQuestsDeepDarkRuntimeFix.register();
        // The language is selected before screens() creates its objects, so everything printed in
        // a round is built and posted under that language.
        for (String language : new String[] {"ja_jp", "en_us"}) {
            Minecraft.getInstance().getLanguageManager().setSelected(language);
            System.out.println("-- language " + language);
            screens();
        }
    }

    private static void screens() {
        // Sodium: "examplemod.glitter" is a particle no table knows; it keeps its raw key.
        List<Option> options = new ArrayList<>();
        // For ae2.energy_fx the option id is sodium-extra:particle.options.particles.ae2.energy_fx
        // and its name is the translatable key options.particles.ae2.energy_fx.
        for (String particle : new String[] {"ae2.energy_fx", "minecraft.flame", "examplemod.glitter"}) {
            options.add(new Option(ResourceLocation.parse("sodium-extra:particle.options.particles." + particle),
                    Component.translatable("options.particles." + particle)));
        }
        // Two options with literal names follow, one under sodium-extra and one under sodium, to
        // sit next to the translatable particle names.
        options.add(new Option(ResourceLocation.parse("sodium-extra:animate_water"), Component.literal("Water")));
        options.add(new Option(ResourceLocation.parse("sodium:render_distance"), Component.literal("Render Distance")));
        OptionPage page = new OptionPage(Component.literal("General"), List.of(new OptionGroup(options)));
        // The config is assigned before the screen is created; it holds one mod with one page, and
        // that page has one group with all five options.
        ConfigManager.CONFIG = new Config(List.of(new ModOptions(List.of(page))));
        VideoSettingsScreen sodium = new VideoSettingsScreen();
        // Labels are read three times: before any event, after Init.Post and after Render.Post.
        // This shows which event changes the page buttons and which changes the option names.
        String before = sodiumLabels(sodium, options);
        post(new ScreenEvent.Init.Post(sodium));
        String afterInit = sodiumLabels(sodium, options);
        post(new ScreenEvent.Render.Post(sodium));
        System.out.println("Sodium:     " + before + "\n    init -> " + afterInit + "\n  render -> " + sodiumLabels(sodium, options));

        // Layout.getLayoutName gives all_of_create for this file.
        Layout layout = new Layout(new File("config/fancymenu/customization/all_of_create.txt"));
        // The layer is keyed by TitleScreen's class name, which is how the handler finds it for
        // the TitleScreen posted below.
        ScreenCustomizationLayer layer = new ScreenCustomizationLayer(TitleScreen.class.getName());
        layer.activeLayouts.add(layout);
        VanillaWidgetElement singleplayer = new VanillaWidgetElement("mc_titlescreen_singleplayer_button", layout, "Singleplayer");
        VanillaWidgetElement settings = new VanillaWidgetElement("mc_titlescreen_options_button", layout, "Options...");
        // The custom button is added only to allElements, while the two vanilla buttons go into
        // both lists.
        ButtonElement rent = new ButtonElement("1aae596f-2e4f-4e5f-99e3-9fe31cd3b356-1708535750995", layout, "Rent a Server");
        layer.vanillaWidgetElements.addAll(List.of(singleplayer, settings));
        layer.allElements.addAll(List.of(singleplayer, settings, rent));
        // In the second round this replaces the first round's layer, because the handler keeps one
        // layer per screen class name.
        ScreenCustomizationLayerHandler.registerLayer(layer);
        before = List.of(singleplayer.label, settings.label, rent.label).toString();
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        System.out.println("FancyMenu:  " + before + " -> " + List.of(singleplayer.label, settings.label, rent.label));

        // A new quest file in each round starts with an empty translation manager. get then
        // returns null for the key, which String.valueOf prints as "null".
        ClientQuestFile.INSTANCE = new ClientQuestFile();
        String key = "quest.5A7C3E1B9D2F4A68.quest_desc";
        before = String.valueOf(ClientQuestFile.INSTANCE.getTranslationManager().get("ja_jp", key));
        // Only QuestScreen's Init.Post is posted; the after value is read again through the same
        // INSTANCE, set three lines earlier.
        post(new ScreenEvent.Init.Post(new QuestScreen()));
        System.out.println("FTB Quests: " + key + " = " + before + " -> "
                + ClientQuestFile.INSTANCE.getTranslationManager().get("ja_jp", key));

        // The arguments are the active device name, the selected device name and its description,
        // in that order.
        MidiConfigGUI midi = new MidiConfigGUI("None", "Real Time Sequencer", "No MIDI input devices available.");
        before = List.of(midi.activeDeviceName, midi.selectedDeviceName, midi.selectedDeviceDesc).toString();
        post(new ScreenEvent.Init.Post(midi));
        System.out.println("PipeOrgans: " + before + " -> " + List.of(midi.activeDeviceName, midi.selectedDeviceName, midi.selectedDeviceDesc));

        ItemStack sword = new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.parse("create_deep_dark:echo_sword"), new Item()));
        // The tooltip lines need a mutable list, because the event carries this list and the after
        // value is read from it.
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Echo Sword"), Component.literal("With full set on:"),
                Component.literal(" Resistance II (infinite)")));
        before = texts(lines).toString();
        post(new ItemTooltipEvent(sword, lines));
        System.out.println("Deep Dark tooltip:  " + before + " -> " + texts(lines));
        // GatherComponents carries Either elements, with text on the left and other tooltip parts
        // on the right; both here are text.
        List<Either<Component, Object>> elements = new ArrayList<>(List.of(Either.left(Component.literal("On hit, inflicts to target:")),
                Either.left(Component.literal(" Darkness II (5 sec.)"))));
        before = lefts(elements).toString();
        post(new RenderTooltipEvent.GatherComponents(sword, elements));
        System.out.println("Deep Dark elements: " + before + " -> " + lefts(elements));
    }

    /**
     * Page button labels are put in brackets to tell them from option names, for example [General]
     * followed by the five option names.
     */
    private static String sodiumLabels(VideoSettingsScreen screen, List<Option> options) {
        List<String> labels = new ArrayList<>();
        for (FlatButtonWidget button : screen.getPageButtons()) labels.add("[" + button.getLabel().getString() + "]");
        for (Option option : options) labels.add(option.getName().getString());
        return labels.toString();
    }

    private static List<String> texts(List<Component> lines) {
        List<String> texts = new ArrayList<>();
        for (Component line : lines) texts.add(line.getString());
        return texts;
    }

    private static List<String> lefts(List<Either<Component, Object>> elements) {
        List<String> texts = new ArrayList<>();
        // A right element has an empty left(), so orElse prints <image> in its place.
        for (Either<Component, Object> element : elements) texts.add(element.left().map(Component::getString).orElse("<image>"));
        return texts;
    }

    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }
}
