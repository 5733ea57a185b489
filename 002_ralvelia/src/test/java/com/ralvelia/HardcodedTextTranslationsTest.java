/*
 * Switches the game language and checks the two entry points. translateLiteral accepts literal and
 * literal-regex rows. translate, which serves drawn text, rejects both kinds. Rows scoped to a
 * class apply only inside its ScreenshotBrowser.draw call.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.essential.gui.screenshot.components.ScreenshotBrowser;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Patched game code asks for its hardcoded strings; Japanese only while ja_jp is selected. */
class HardcodedTextTranslationsTest {
  @Test
  void literalScopedAndRegexRowsApplyWhileJapaneseIsSelected() throws Exception {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    assertEquals("読み込み中...", HardcodedTextTranslations.translateLiteral("Loading..."));
    // Inside ScreenshotBrowser.draw the scoped row applies; the same call on the next line,
    // outside that scope, stays English.
    assertEquals("フレンド", ScreenshotBrowser.draw(() -> HardcodedTextTranslations.translateLiteral("Friends")));
    assertEquals("Friends", HardcodedTextTranslations.translateLiteral("Friends"));
    assertEquals("画像をコピー", ScreenshotBrowser.draw(() -> HardcodedTextTranslations.translate("Copy Picture")));
    assertEquals("バージョン 1.4.2 が利用可能です！", HardcodedTextTranslations.translateLiteral("Version 1.4.2 is available!"));
    // The regex row keeps both numbers: "12 / 250" passes through unchanged into the Japanese
    // text.
    assertEquals("耐久値: 12 / 250", HardcodedTextTranslations.translate("Durability: 12 / 250"));
    // Drawn text takes neither literal nor literal-regex rows.
    assertEquals("Loading...", HardcodedTextTranslations.translate("Loading..."));
    assertEquals("Page 1 of 3", HardcodedTextTranslations.translate("Page 1 of 3"));
    // Text that already holds Japanese is returned as it is.
    assertEquals("Loading 読み込み", HardcodedTextTranslations.translateLiteral("Loading 読み込み"));
    // A bare number pair without the label matches no row.
    assertEquals("1200 / 250", HardcodedTextTranslations.translate("1200 / 250"));

    Minecraft.getInstance().getLanguageManager().setSelected("en_us");
    // The wait gives the translators time to see the language switch; without it the lookups below
    // could still find ja_jp.
    Thread.sleep(600);
    assertEquals("Loading...", HardcodedTextTranslations.translateLiteral("Loading..."));
    assertEquals("Durability: 12 / 250", HardcodedTextTranslations.translate("Durability: 12 / 250"));
  }
}
