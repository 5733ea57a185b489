/*
 * Checks AotRuntimeBridge's hooks on literal texts. translateOverlay turns feedback messages into
 * Japanese and keeps their style. translateChat changes only the inherited-blood line. The
 * caller-gated hooks act only when reached through daot.AddonCode.call. rewriteTooltip edits the
 * given list in place, and only for items of the dannys-aot namespace. Whenever nothing applies,
 * the same object comes back.
 */
package com.ralvelia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import daot.AddonCode;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.text.Style;
import net.minecraft.text.Text;
import org.junit.jupiter.api.Test;

class AotRuntimeBridgeTest {
    /**
     * A single Style instance, so assertSame can prove the translated text kept its style object.
     */
    private static final Style BOLD = Style.EMPTY.withBold(true);

    @Test
    void overlayFeedbackAndCriticalHitsBecomeJapaneseWithTheirStyle() {
        Text nape = (Text) AotRuntimeBridge.translateOverlay(Text.literal("Use a blade to cut the nape!").setStyle(BOLD));
        assertEquals("うなじを切るにはブレードを使ってください！", nape.getString());
        assertSame(BOLD, nape.getStyle());
        // The multiplier 2.5 is carried into the Japanese text.
        Text critical = (Text) AotRuntimeBridge.translateOverlay(Text.literal("Critical hit! x2.5").setStyle(BOLD));
        assertEquals("会心の一撃！ x2.5", critical.getString());
        assertSame(BOLD, critical.getStyle());
        // An item name has a translation but is no feedback message.
        Text other = Text.literal("ODM Gear");
        assertSame(other, AotRuntimeBridge.translateOverlay(other));
    }

    @Test
    void onlyInheritedBloodChatBecomesJapanese() {
        assertEquals("Ackermanの血を受け継ぎました。",
                ((Text) AotRuntimeBridge.translateChat(Text.literal("You have inherited Ackerman blood."))).getString());
        // An overlay message, not the chat line, so translateChat returns the same object.
        Text other = Text.literal("Critical hit! x2");
        assertSame(other, AotRuntimeBridge.translateChat(other));
    }

    @Test
    void callerGatedHooksTranslateOnlyForAddonCallers() {
        Text wire = Text.literal("This wire is too hard to cut through!");
        // Called from the test rather than through AddonCode, so the text is returned unchanged.
        assertSame(wire, AotRuntimeBridge.translateIfAotCaller(wire));
        assertEquals("Gas: 40%", AotRuntimeBridge.translateStringIfAotCaller("Gas: 40%"));
        assertEquals("このワイヤーは硬すぎて切断できません！",
                ((Text) AddonCode.call(() -> AotRuntimeBridge.translateIfAotCaller(wire))).getString());
        assertEquals("ガス: 40%", AddonCode.call(() -> AotRuntimeBridge.translateStringIfAotCaller("Gas: 40%")));
    }

    @Test
    void tooltipsOfAddonItemsAreRewritten() {
        List<Object> lines = new ArrayList<>(List.of(Text.literal("Thunder Spear"), Text.literal("Explodes on impact"),
                Text.literal("+8 Attack Damage")));
        List<Object> copy = new ArrayList<>(lines);
        // item.minecraft.tnt is not an addon item, so the list stays equal to its copy.
        AotRuntimeBridge.rewriteTooltip(new ItemStack(new Item("item.minecraft.tnt")), lines);
        assertEquals(copy, lines);
        // The list is rewritten in place; "+8 Attack Damage" has no row and keeps its original
        // object.
        AotRuntimeBridge.rewriteTooltip(new ItemStack(new Item("item.dannys-aot.thunder_spear")), lines);
        assertEquals(List.of("雷槍", "着弾すると爆発する", "+8 Attack Damage"),
                lines.stream().map(line -> ((Text) line).getString()).toList());
        assertSame(copy.get(2), lines.get(2));
    }
}
