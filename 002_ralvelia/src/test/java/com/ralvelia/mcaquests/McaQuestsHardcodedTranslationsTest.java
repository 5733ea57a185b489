/*
 * Checks McaQuestsHardcodedTranslations under Japanese: literals are translated when called from
 * within the quest board screen, system chat packets are rebuilt once a matching command has been
 * recorded and only when not an overlay, and tier names and command arguments are mapped with
 * their styles kept. Whenever nothing applies, the test expects the very same packet or array
 * back.
 */
package com.ralvelia.mcaquests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.otectus.mcaquests.client.QuestBoardScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import org.junit.jupiter.api.Test;

/** MCA: Quests texts: its own classes' literals, command output, tiers and arguments. */
class McaQuestsHardcodedTranslationsTest {
  @Test
  void questTextsBecomeJapanese() {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    // Inside QuestBoardScreen.build the caller is that screen, so the literal is translated; the
    // direct call on the next line gets the English back.
    assertEquals("評判: 120（ゴールド）",
        QuestBoardScreen.build(() -> McaQuestsHardcodedTranslations.translateLiteral("Reputation: 120 (Gold)")));
    assertEquals("Reputation: 120 (Gold)", McaQuestsHardcodedTranslations.translateLiteral("Reputation: 120 (Gold)"));

    Style gold = Style.EMPTY.withColor(0xFFAA00);
    ClientboundSystemChatPacket chat = new ClientboundSystemChatPacket(
        Component.literal("[MCA Quests] Active quests: 2").setStyle(gold), false);
    ClientboundSystemChatPacket overlay = new ClientboundSystemChatPacket(Component.literal("[MCA Quests] Active quests: 2"), true);
    // Before any command is recorded the packet is returned as the same instance.
    assertSame(chat, McaQuestsHardcodedTranslations.translateSystemPacket(chat));
    // Recording the sent command is what lets the next translation apply; passing null below
    // clears it again.
    McaQuestsHardcodedTranslations.sentCommand("/mcaquests list");
    ClientboundSystemChatPacket rebuilt = (ClientboundSystemChatPacket) McaQuestsHardcodedTranslations.translateSystemPacket(chat);
    assertEquals("[MCA Quests] 進行中のクエスト: 2 件", rebuilt.content().getString());
    // The rebuilt packet keeps the gold style and its chat, non-overlay, flag.
    assertEquals(gold, rebuilt.content().getStyle());
    assertEquals(false, rebuilt.overlay());
    // An overlay packet is returned untouched even while the command is recorded.
    assertSame(overlay, McaQuestsHardcodedTranslations.translateSystemPacket(overlay));
    McaQuestsHardcodedTranslations.sentCommand(null);
    assertSame(chat, McaQuestsHardcodedTranslations.translateSystemPacket(chat));

    Component tier = (Component) McaQuestsHardcodedTranslations.translateTier(Component.literal("Platinum").setStyle(gold));
    assertEquals("プラチナ", tier.getString());
    assertEquals(gold, tier.getStyle());
    // Arguments are matched per translation key; a comma list of known relations is translated as
    // a whole.
    assertArrayEquals(new Object[] {"同盟、友好"}, McaQuestsHardcodedTranslations.translateArguments(
        "mcaquests.condition.capital_relation", new Object[] {"allied, friendly"}));
    assertArrayEquals(new Object[] {"村人Aliceに紐付け済み"}, McaQuestsHardcodedTranslations.translateArguments(
        "mcaquests.command.debug.delivery.binding", new Object[] {"bound to villager Alice"}));
    assertArrayEquals(new Object[] {"納品フック: 有効"}, McaQuestsHardcodedTranslations.translateArguments(
        "mcaquests.command.debug.delivery.hook", new Object[] {"delivery hook enabled"}));
    // One unknown entry in the list is enough for the same array instance to come back.
    Object[] unknown = {"allied, rivals"};
    assertSame(unknown, McaQuestsHardcodedTranslations.translateArguments("mcaquests.condition.capital_relation", unknown));
  }
}
