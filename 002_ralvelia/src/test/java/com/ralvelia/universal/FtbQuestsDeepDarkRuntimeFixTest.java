/*
 * Drives FtbQuestsDeepDarkRuntimeFix through the NeoForge entry: before each test RalveLiaNeoForge
 * is built on a new event bus and Japanese is selected, then screen, tooltip and tooltip-gather
 * events are posted through the shared post helper and the resulting text is checked. It covers
 * quest title entries added when a quest screen opens or renders, and tooltip lines for a deep
 * dark item against other items. The stack and tooltip helpers are also used by the server-dist
 * test.
 */
package com.ralvelia.universal;

import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.language;
import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.mods;
import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Either;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.bus.api.BusBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The runtime fixes on the client dist: the four hooks register() adds, fired as NeoForge fires them. */
class FtbQuestsDeepDarkRuntimeFixTest {
  /**
   * Translation key the quest fix is expected to fill; the server test reuses it to show it stays
   * empty there.
   */
  static final String TITLE = "quest.5A7C3E1B9D2F4A68.title";

  @BeforeEach
  void register() {
    // Constructing the entry is what registers the hooks, so it is repeated before every test.
    new RalveLiaNeoForge(BusBuilder.builder().build());
    language("ja_jp");
  }

  @Test
  void questEntriesGoInThroughGetInstanceOnInitAndRender() {
    // The server test reports the same two mod ids, so the two tests differ only in the dist.
    mods("aoc", "ftbquests");
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    post(new ScreenEvent.Init.Post(new QuestScreen()));
    assertEquals("アンデサイト合金", ClientQuestFile.getInstance().getTranslationManager().get("ja_jp", TITLE));
    // A fresh quest file instance shows the render event adds the entry on its own, not only the
    // earlier init.
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    post(new ScreenEvent.Render.Post(new QuestScreen()));
    assertEquals("アンデサイト合金", ClientQuestFile.getInstance().getTranslationManager().get("ja_jp", TITLE));
  }

  @Test
  void deepDarkTooltipLinesAndLateElementsBecomeJapaneseOtherItemsDoNot() {
    ItemStack sword = stack("minecraft:diamond_sword");
    ItemStack echo = stack("create_deep_dark:echo_sword");
    // In English even the deep dark item's lines pass through; in Japanese the next line shows a
    // plain sword's lines pass through too.
    language("en_us");
    assertEquals(List.of("Echo Sword", "Strength II (infinite)"), tooltip(echo, "Echo Sword", "Strength II (infinite)"));
    language("ja_jp");
    assertEquals(List.of("Diamond Sword", "Regeneration (infinite)"), tooltip(sword, "Diamond Sword", "Regeneration (infinite)"));
    List<Either<Component, Object>> elements = new ArrayList<>(List.of(Either.left(Component.literal("Speed (5 sec.)"))));
    // The gather event for a plain sword leaves its text element untouched.
    post(new RenderTooltipEvent.GatherComponents(sword, elements));
    assertEquals("Speed (5 sec.)", elements.get(0).left().get().getString());

    Component name = Component.literal("Echo Sword");
    List<Component> lines = new ArrayList<>(List.of(name, Component.literal("With full set on:").setStyle(Style.EMPTY.withColor(0xFFAA00)),
        Component.literal(" Strength II (infinite)")));
    post(new ItemTooltipEvent(echo, lines));
    // The item name line stays the very same object; only the lines after it are replaced.
    assertSame(name, lines.get(0));
    assertEquals(List.of("Echo Sword", "フルセット装備時:", " 攻撃力上昇II （無限）"), strings(lines));
    // A replaced line keeps its colour.
    assertEquals(0xFFAA00, lines.get(1).getStyle().getColor());
    Either<Component, Object> image = Either.right(new Object());
    elements = new ArrayList<>(List.of(Either.left(Component.literal("On hit, inflicts to target:")), image));
    post(new RenderTooltipEvent.GatherComponents(echo, elements));
    assertEquals("命中時、対象に以下の効果を付与:", elements.get(0).left().get().getString());
    // A non-text element, the right side of the Either, stays in place as the same instance.
    assertSame(image, elements.get(1));
    // Another mod's item that shows the Deep Dark signature is patched too.
    assertEquals(List.of("Create: Deep Dark", "暗闇II"), tooltip(sword, "Create: Deep Dark", "Darkness II"));
  }

  static ItemStack stack(String id) {
    // Registers a new item under the given id on each call, so the stack's id is what the hooks
    // see.
    return new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item()));
  }

  static List<String> tooltip(ItemStack stack, String... texts) {
    List<Component> lines = new ArrayList<>();
    for (String text : texts) lines.add(Component.literal(text));
    // Posts the tooltip event on a mutable list and reads back whatever the handlers left in it.
    post(new ItemTooltipEvent(stack, lines));
    return strings(lines);
  }

  private static List<String> strings(List<Component> lines) {
    return lines.stream().map(Component::getString).toList();
  }
}
