/*
 * Checks KingdomsDisplayNames in two layers: speakerLabel, a plain function of a label and two
 * flags, and forEntity and componentForEntity, which look an entity id up in a stub client set to
 * Japanese with this thread marked as its game thread. Every case where a gate fails expects the
 * input back unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

/** Villager labels become Japanese names, never over a custom name. */
class KingdomsDisplayNamesTest {
  @Test
  void speakerLabelTranslatesNamesAndProfessionLabels() {
    assertEquals("ボブ", KingdomsDisplayNames.speakerLabel("Bob", false, true));
    // A known profession word is moved before the translated name; with Zed, which has no entry,
    // the whole label stays English even though Farmer has one.
    assertEquals("農民 ボブ", KingdomsDisplayNames.speakerLabel("Farmer Bob", false, true));
    assertEquals("Farmer Zed", KingdomsDisplayNames.speakerLabel("Farmer Zed", false, true));
    // Second flag true or third flag false each leave the label as given.
    assertEquals("Bob", KingdomsDisplayNames.speakerLabel("Bob", true, true));
    assertEquals("Bob", KingdomsDisplayNames.speakerLabel("Bob", false, false));
  }

  @Test
  void entityLabelsOnlyForUnnamedVillagersOnTheClientThread() throws Exception {
    Minecraft client = Minecraft.getInstance();
    client.getLanguageManager().setSelected("ja_jp");
    client.setGameThread(Thread.currentThread());
    client.level = new ClientLevel();
    Villager named = new Villager();
    named.setCustomName(Component.literal("Bob"));
    // Ids 1 and 3 are unnamed villager kinds, 2 carries a custom name, 4 is a plain entity, and 9
    // is never added, which covers the missing-entity case.
    client.level.addEntity(1, new Villager());
    client.level.addEntity(2, named);
    client.level.addEntity(3, new ZombieVillager());
    client.level.addEntity(4, new Entity());

    assertEquals("農民 ボブ", KingdomsDisplayNames.forEntity(1, "Farmer Bob"));
    assertEquals("ボブ", KingdomsDisplayNames.forEntity(3, "Bob"));
    assertEquals("Bob", KingdomsDisplayNames.forEntity(2, "Bob"));
    assertEquals("Bob", KingdomsDisplayNames.forEntity(4, "Bob"));
    assertEquals("Bob", KingdomsDisplayNames.forEntity(9, "Bob"));
    // The same id that translates on the game thread comes back unchanged when looked up from a
    // worker thread.
    AtomicReference<String> otherThread = new AtomicReference<>();
    Thread thread = new Thread(() -> otherThread.set(KingdomsDisplayNames.forEntity(1, "Bob")));
    thread.start();
    thread.join();
    assertEquals("Bob", otherThread.get());

    Style red = Style.EMPTY.withColor(0xFF0000).withBold(true);
    // The text is swapped while the bold red style is carried over to the new component.
    Optional<?> label = KingdomsDisplayNames.componentForEntity(1, Optional.of(Component.literal("Bob").setStyle(red)));
    assertEquals("ボブ", ((Component) label.get()).getString());
    assertEquals(red, ((Component) label.get()).getStyle());
    Optional<?> other = Optional.of(Component.literal("Bob"));
    // A non-villager gets back the very Optional it was given, not a copy.
    assertSame(other, KingdomsDisplayNames.componentForEntity(4, other));
  }
}
