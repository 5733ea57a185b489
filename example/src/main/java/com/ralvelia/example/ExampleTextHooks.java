/*
 * For Japanese and then English, selects the language on both client classes, waits out the hooks'
 * check interval and prints what each RalveLia text hook returns for sample English texts. Several
 * calls run inside a screen's draw or build method, to compare with the same text asked from plain
 * code. The McA Quests chat packet is translated between a sentCommand call with a command and one
 * with null. The Avaritia hooks are then called once after the loop, and last every hook class is
 * given an empty text.
 */
package com.ralvelia.example;

import java.util.Arrays;
import java.util.List;

import com.ralvelia.AvaritiaHardcodedTranslations;
import com.ralvelia.HardcodedTextTranslations;
import com.ralvelia.TooltipTextTranslations;
import com.ralvelia.fabric.SengokuHardcodedTextTranslations;
import com.ralvelia.mcaquests.McaQuestsHardcodedTranslations;
import com.ralvelia.neoforge1211.NeoForgeHardcodedTranslations;
import dev.otectus.mcaquests.client.QuestBoardScreen;
import gg.essential.gui.screenshot.components.ScreenshotBrowser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MinecraftClient;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.sengoku.client.gui.ClanScreen;
import xaero.map.gui.GuiMap;

/** Patched game code asks the hooks for its texts, as the screens named draw them. */
final class ExampleTextHooks {
    private ExampleTextHooks() {}

    static void run() throws Exception {
        for (String language : new String[] {"ja_jp", "en_us"}) {
            Example.section("Text hooks in " + language);
            Minecraft.getInstance().getLanguageManager().setSelected(language);
            // The language is set on both client classes so that either one, when read, reports
            // the language of this round.
            MinecraftClient.getInstance().getLanguageManager().setLanguage(language);
            // The hooks read the language again only after their check interval (at most 0.5 s).
            Thread.sleep(600);
            show("literal", HardcodedTextTranslations.translateLiteral("Loading..."));
            show("Essential screenshots", ScreenshotBrowser.draw(() -> HardcodedTextTranslations.translateLiteral("Copy Picture")));
            // The same text as the line above, but not asked inside ScreenshotBrowser.draw, so the
            // pair shows whether the drawing screen changes the result.
            show("same text, other caller", HardcodedTextTranslations.translateLiteral("Copy Picture"));
            show("literal regex", HardcodedTextTranslations.translateLiteral("Version 1.4.2 is available!"));
            show("drawn regex", HardcodedTextTranslations.translate("Energy: 1200 FE"));
            show("tooltip text", TooltipTextTranslations.translateText("Click to copy"));
            show("tooltip lines", TooltipTextTranslations.translateList(
                    List.of(Component.literal("Diamond Sword"), Component.literal("Hold Shift for details"))));
            show("Sengoku, any screen", SengokuHardcodedTextTranslations.translate("Declare War"));
            show("Sengoku clan screen", ClanScreen.draw(() -> SengokuHardcodedTextTranslations.translateLiteral("Members")));
            show("Sengoku clan regex", ClanScreen.draw(() -> SengokuHardcodedTextTranslations.translate("Honor: 850")));
            show("quest board", QuestBoardScreen.build(() -> McaQuestsHardcodedTranslations.translateLiteral("Next tier: Gold at 50")));
            // The command is passed before the packet is translated and null is passed after it,
            // so only this one packet is handled after /mcaquests status.
            McaQuestsHardcodedTranslations.sentCommand("/mcaquests status");
            Object packet = McaQuestsHardcodedTranslations.translateSystemPacket(
                    new ClientboundSystemChatPacket(Component.literal("Capital relation: allied, neutral"), false));
            // translateSystemPacket is held as Object, so the cast assumes a
            // ClientboundSystemChatPacket comes back; any other type throws ClassCastException.
            show("chat after /mcaquests", ((ClientboundSystemChatPacket) packet).content());
            McaQuestsHardcodedTranslations.sentCommand(null);
            show("tier", McaQuestsHardcodedTranslations.translateTier(Component.literal("Silver")));
            // The translation key and its argument array are passed together, and the returned
            // array is printed with Arrays.toString.
            show("arguments", Arrays.toString(McaQuestsHardcodedTranslations.translateArguments(
                    "mcaquests.condition.capital_relation", new Object[] {"hostile, at war"})));
            show("world map", GuiMap.draw(() -> NeoForgeHardcodedTranslations.translate("Zoom: 1.5x")));
        }

        Example.section("Avaritia recipe editor (any language)");
        // These run once, after the loop has left en_us selected.
        show("status", AvaritiaHardcodedTranslations.translateStatus("Version conflict: expected 3, actual 5"));
        show("tier", AvaritiaHardcodedTranslations.translateTier("Tier 4"));
        show("count", AvaritiaHardcodedTranslations.translateIngredientCount("81 ingredients"));
        show("description", AvaritiaHardcodedTranslations.translateIngredientDescription("Neutronium Ingot (strict NBT)"));

        Example.section("Text hooks given an empty text");
        // Each result is wrapped in quotes so an empty string shows as "" rather than as a blank.
        show("HardcodedTextTranslations", "\"" + HardcodedTextTranslations.translateLiteral("") + "\"");
        show("TooltipTextTranslations", "\"" + TooltipTextTranslations.translateText("") + "\"");
        show("AvaritiaHardcodedTranslations", "\"" + AvaritiaHardcodedTranslations.translateStatus("") + "\"");
        show("SengokuHardcodedTextTranslations", "\"" + SengokuHardcodedTextTranslations.translate("") + "\"");
        show("McaQuestsHardcodedTranslations", "\"" + McaQuestsHardcodedTranslations.translateLiteral("") + "\"");
        show("NeoForgeHardcodedTranslations", "\"" + NeoForgeHardcodedTranslations.translate("") + "\"");
    }

    private static void show(String what, Object value) {
        System.out.println("  " + what + ": " + value);
    }
}
