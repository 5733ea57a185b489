/*
 * Drives the bridge's screen handling through NeoForge's event bus: each test sets the selected
 * language and the loaded mod list, builds screen objects, posts ScreenEvent.Init.Post or
 * ScreenEvent.Render.Post, and checks the text left on widgets, options, fields or quest entries.
 * The state the tests share is static: the language manager, ModList, ConfigManager.CONFIG,
 * ClientQuestFile.INSTANCE and the registered customization layers. The helpers overwrite that
 * state when a test needs it, so a test's result can depend on what the previous steps left
 * behind. Tests switch to en_us to check that English leaves every label as it was.
 */
package com.ralvelia.universal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.finchy.pipeorgans.gui.MidiConfigGUI;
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
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.bus.api.BusBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The screen events NeoForge fires, on the bus the NeoForge entry had register() listen on. */
class NeoForgeScreenTranslationBridgeTest {
  /**
   * Runs before every test. It builds the entry on a fresh mod bus. Its screen listeners must
   * still answer on NeoForge.EVENT_BUS, because post() sends every event there.
   */
  @BeforeEach
  void register() {
    new RalveLiaNeoForge(BusBuilder.builder().build());
    // Resets the language that an earlier test may have left at en_us, so each test's first
    // assertions can expect Japanese labels.
    language("ja_jp");
  }

  @Test
  void sodiumInitRenamesOptionsAndCachedLabelsAndAuditsParticlesOnce() {
    // Registers four particle types. Only examplemod:a_spark and examplemod:glitter end up in the
    // audit line. ae2:energy_fx gets a name, and minecraft:flame is not counted as modded. The two
    // names appear sorted, with a_spark before glitter.
    for (String id : new String[] {"minecraft:flame", "ae2:energy_fx", "examplemod:glitter", "examplemod:a_spark"}) {
      BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.parse(id), new ParticleType());
    }
    Option particle = particleOption("ae2.energy_fx");
    Option vanillaParticle = particleOption("minecraft.flame");
    Option water = option("sodium-extra:animate_water", Component.literal("Water"));
    Option distance = option("sodium:render_distance", Component.literal("Render Distance").setStyle(Style.EMPTY.withBold(true)));
    Option unknown = option("sodium:unknown", Component.literal("Unknown Label"));
    useConfig(new ArrayList<>(List.of(particle, vanillaParticle, water, distance, unknown)), "General");
    VideoSettingsScreen screen = new VideoSettingsScreen();
    // Initialises the same screen twice, but the filter on the captured output expects exactly one
    // audit line. The audit therefore runs once, not once per init.
    String log = captureOut(() -> {
      post(new ScreenEvent.Init.Post(screen));
      post(new ScreenEvent.Init.Post(screen));
    });
    assertEquals("エネルギー", name(particle));
    // Init leaves the vanilla flame option's translatable key unresolved, so getString returns the
    // key itself. The render passes in the next test do fill it in.
    assertEquals("options.particles.minecraft.flame", name(vanillaParticle));
    // Checks the component's key rather than its text. The water option's literal is replaced by a
    // translatable component, not by a fixed string.
    assertEquals("block.minecraft.water", ((TranslatableContents) water.getName().getContents()).getKey());
    assertEquals("描画距離", name(distance));
    // The replacement keeps the original Style: the literal was bold, and the renamed label still
    // is.
    assertTrue(distance.getName().getStyle().isBold());
    assertEquals("Unknown Label", name(unknown));
    assertEquals("一般", screen.getPageButtons().get(0).getLabel().getString());
    assertEquals(List.of("[RalveLia] Sodium particle audit: 2 modded particle types without an exact name: examplemod:a_spark, examplemod:glitter"),
        log.lines().filter(line -> line.contains("particle audit")).toList());
    // With en_us selected, a fresh config's option keeps its English literal; nothing is renamed.
    language("en_us");
    Option english = option("sodium:render_distance", Component.literal("Render Distance"));
    useConfig(new ArrayList<>(List.of(english)), "General");
    post(new ScreenEvent.Init.Post(new VideoSettingsScreen()));
    assertEquals("Render Distance", name(english));
  }

  /**
   * Render passes are counted per screen instance. Eleven passes, then a twelfth, then a
   * thirteenth on the same screen show where the count stops.
   */
  @Test
  void sodiumRenderRetryUsesBothTablesForTwelvePassesPerScreen() {
    Option flame = particleOption("minecraft.flame");
    Option energy = particleOption("ae2.energy_fx");
    Option unknown = particleOption("examplemod.glitter");
    List<Option> options = new ArrayList<>(List.of(flame, energy, unknown));
    useConfig(options, "Particles");
    VideoSettingsScreen screen = new VideoSettingsScreen();
    // Eleven passes already name both the vanilla flame, from the vanilla table, and the modded
    // energy option. glitter has an entry in neither table and keeps its key.
    for (int i = 0; i < 11; i++) post(new ScreenEvent.Render.Post(screen));
    assertEquals(List.of("炎", "エネルギー", "options.particles.examplemod.glitter"), List.of(name(flame), name(energy), name(unknown)));
    Option twelfth = particleOption("minecraft.heart");
    options.add(twelfth);
    // The twelfth pass on this screen still applies, so the option added just before it is named.
    post(new ScreenEvent.Render.Post(screen));
    Option thirteenth = particleOption("minecraft.note");
    options.add(thirteenth);
    // The thirteenth pass on the same screen does nothing. The option added before it keeps its
    // key, which pins the limit at twelve passes per screen.
    post(new ScreenEvent.Render.Post(screen));
    assertEquals(List.of("ハート", "options.particles.minecraft.note"), List.of(name(twelfth), name(thirteenth)));
    // A new screen instance starts its own count, so its first pass names the option the old
    // screen gave up on.
    post(new ScreenEvent.Render.Post(new VideoSettingsScreen()));
    assertEquals("音符", name(thirteenth));
    language("en_us");
    Option english = particleOption("minecraft.smoke");
    options.add(english);
    post(new ScreenEvent.Render.Post(new VideoSettingsScreen()));
    assertEquals("options.particles.minecraft.smoke", name(english));
  }

  @Test
  void allOfCreateTitleButtonsOnlyWithBothModsAndTheirLayout() {
    // Needs both mod ids and a layout whose file is all_of_create.txt. Then the three known labels
    // become Japanese and the fourth stays as it was.
    mods("aoc", "fancymenu");
    List<ButtonElement> buttons = titleLayer("all_of_create.txt", true);
    post(new ScreenEvent.Init.Post(new TitleScreen()));
    assertEquals(List.of("シングルプレイ", "ゲームを終了", "サーバーをレンタル", "Discord"), labels(buttons));
    List<String> english = List.of("Singleplayer", "Quit Game", "Rent a Server", "Discord");
    // Same mods, but a layout file with another name: the labels stay English, so the layout's
    // file name decides the case.
    buttons = titleLayer("other_pack.txt", true);
    post(new ScreenEvent.Init.Post(new TitleScreen()));
    assertEquals(english, labels(buttons));
    // Without the aoc id, even the matching layout leaves the labels English.
    mods("fancymenu");
    buttons = titleLayer("all_of_create.txt", true);
    post(new ScreenEvent.Init.Post(new TitleScreen()));
    assertEquals(english, labels(buttons));
    // Reuses the layer built at the previous step. With both mods back but en_us selected, the
    // labels still stay English.
    mods("aoc", "fancymenu");
    language("en_us");
    post(new ScreenEvent.Init.Post(new TitleScreen()));
    assertEquals(english, labels(buttons));
    // A layer FancyMenu builds after init, whose elements alone name the layout, is patched on render.
    language("ja_jp");
    TitleScreen screen = new TitleScreen();
    // This layer is registered before init and has no elements, so Init.Post finds no buttons to
    // rename on this screen.
    ScreenCustomizationLayerHandler.registerLayer(new ScreenCustomizationLayer(TitleScreen.class.getName()));
    post(new ScreenEvent.Init.Post(screen));
    // Passing false leaves activeLayouts empty, and this layer is registered only after Init.Post
    // has run. Only the Render.Post that follows can reach it.
    buttons = titleLayer("all_of_create.txt", false);
    post(new ScreenEvent.Render.Post(screen));
    assertEquals("シングルプレイ", buttons.get(0).label);
  }

  @Test
  void questScreenGetsDecodedEntriesOncePerQuestFile() {
    mods("aoc", "ftbquests");
    // A title key that the injected ja_jp entries cover.
    String title = "quest.5A7C3E1B9D2F4A68.title";
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    var manager = ClientQuestFile.INSTANCE.getTranslationManager();
    // The bridge's own injection, beside FtbQuestsDeepDarkRuntimeFix's on the same event.
    String log = captureOut(() -> post(new ScreenEvent.Init.Post(new QuestScreen())));
    assertTrue(log.contains(" All of Create FTB Quests ja_jp entries in-memory."), log);
    assertEquals("アンデサイト合金", manager.get("ja_jp", title));
    // A description comes back as a list of lines, with the blank line kept as an empty string.
    assertEquals(List.of("安山岩と鉄ナゲットを混ぜて作ります。", "", "ほとんどの機械の材料になります。"),
        manager.get("ja_jp", "quest.5A7C3E1B9D2F4A68.quest_desc"));
    // Edits the entry after injection. The second Init.Post on the same ClientQuestFile must leave
    // the edit alone, so injection happens once per quest file instance.
    manager.addTranslation("ja_jp", title, "edited");
    post(new ScreenEvent.Init.Post(new QuestScreen()));
    assertEquals("edited", manager.get("ja_jp", title));
    // A new ClientQuestFile gets the entries again.
    assertEquals("アンデサイト合金", entryAfterInitOnNewQuestFile(title));
    mods("ftbquests");
    // Without the aoc id nothing is injected, and the lookup gives null.
    assertNull(entryAfterInitOnNewQuestFile(title));
    mods("aoc", "ftbquests");
    language("en_us");
    assertNull(entryAfterInitOnNewQuestFile(title));
  }

  /**
   * Replaces the global quest file, initialises a quest screen and reads one ja_jp entry. The
   * tests expect null when no entries were injected.
   */
  private static Object entryAfterInitOnNewQuestFile(String key) {
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    post(new ScreenEvent.Init.Post(new QuestScreen()));
    return ClientQuestFile.INSTANCE.getTranslationManager().get("ja_jp", key);
  }

  @Test
  void pipeOrgansMidiScreenDeviceFields() {
    mods("pipeorgans");
    MidiConfigGUI gui = new MidiConfigGUI("None", "Real Time Sequencer", "Software sequencer.");
    // Init.Post renames all three device fields that the GUI was built with.
    post(new ScreenEvent.Init.Post(gui));
    assertEquals(List.of("なし", "リアルタイムシーケンサー", "ソフトウェアシーケンサー。"),
        List.of(gui.activeDeviceName, gui.selectedDeviceName, gui.selectedDeviceDesc));
    // This field changes after init, so only the render listener can translate it.
    gui.selectedDeviceDesc = "No MIDI input devices available.";
    post(new ScreenEvent.Render.Post(gui));
    assertEquals("利用可能なMIDI入力デバイスがありません。", gui.selectedDeviceDesc);
    language("en_us");
    MidiConfigGUI english = new MidiConfigGUI("None", "Real Time Sequencer", "Software sequencer.");
    post(new ScreenEvent.Init.Post(english));
    assertEquals("None", english.activeDeviceName);
  }

  /**
   * Builds a title-screen layer whose four elements all share one layout file under
   * config/fancymenu/customization. The list it returns is in the order single, quit, rent,
   * discord, which the labels() assertions rely on.
   */
  private static List<ButtonElement> titleLayer(String layoutFile, boolean active) {
    Layout layout = new Layout(new File("config/fancymenu/customization", layoutFile));
    ScreenCustomizationLayer layer = new ScreenCustomizationLayer(TitleScreen.class.getName());
    // Only an active layer lists the layout in activeLayouts; otherwise the elements alone carry
    // it.
    if (active) layer.activeLayouts.add(layout);
    VanillaWidgetElement single = new VanillaWidgetElement("mc_titlescreen_singleplayer_button", layout, "Singleplayer");
    VanillaWidgetElement quit = new VanillaWidgetElement("mc_titlescreen_quit_button", layout, "Quit Game");
    ButtonElement rent = new ButtonElement("1aae596f-2e4f-4e5f-99e3-9fe31cd3b356-1708535750995", layout, "Rent a Server");
    ButtonElement discord = new ButtonElement("7d41c0e2-discord", layout, "Discord");
    // The two vanilla-widget elements go in both lists, while the two custom buttons appear only
    // in allElements.
    layer.vanillaWidgetElements.addAll(List.of(single, quit));
    layer.allElements.addAll(List.of(single, quit, rent, discord));
    ScreenCustomizationLayerHandler.registerLayer(layer);
    return List.of(single, quit, rent, discord);
  }

  private static List<String> labels(List<ButtonElement> buttons) {
    return buttons.stream().map(button -> button.label).toList();
  }

  /**
   * Installs one page with one option group as the global ConfigManager.CONFIG. The render test
   * adds to the passed list after this call and expects the added options to be renamed.
   */
  private static void useConfig(List<Option> options, String pageName) {
    OptionPage page = new OptionPage(Component.literal(pageName), List.of(new OptionGroup(options)));
    ConfigManager.CONFIG = new Config(List.of(new ModOptions(List.of(page))));
  }

  /**
   * For example, "minecraft.flame" gives the id
   * sodium-extra:particle.options.particles.minecraft.flame and the key
   * options.particles.minecraft.flame.
   */
  private static Option particleOption(String particle) {
    return option("sodium-extra:particle.options.particles." + particle, Component.translatable("options.particles." + particle));
  }

  private static Option option(String id, Component name) {
    return new Option(ResourceLocation.parse(id), name);
  }

  /**
   * Gives the resolved text, or the bare key when a translatable component has no translation.
   */
  private static String name(Option option) {
    return option.getName().getString();
  }

  /**
   * Changes the language globally; the change lasts until the next call or the next register().
   */
  static void language(String code) {
    Minecraft.getInstance().getLanguageManager().setSelected(code);
  }

  /**
   * Replaces the whole mod list, with each id used as both id and display name. With no arguments
   * the list is left empty.
   */
  static void mods(String... ids) {
    ModList.get().clear();
    for (String id : ids) ModList.get().addMod(new ModInfo(id, id));
  }

  /**
   * Every event goes to NeoForge.EVENT_BUS, not to the mod bus made in register().
   */
  static void post(net.neoforged.bus.api.Event event) {
    NeoForge.EVENT_BUS.post(event);
  }

  /**
   * Swaps System.out for an auto-flushing UTF-8 buffer, so Japanese output survives the byte round
   * trip.
   */
  private static String captureOut(Runnable action) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
    try {
      action.run();
    } finally {
      // Restores the real stream even when the action throws, so later tests still print normally.
      System.setOut(out);
    }
    return buffer.toString(StandardCharsets.UTF_8);
  }
}
