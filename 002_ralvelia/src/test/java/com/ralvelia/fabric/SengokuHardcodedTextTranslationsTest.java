package com.ralvelia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.MinecraftClient;
import net.sengoku.client.gui.ClanScreen;
import org.junit.jupiter.api.Test;

/** Sengoku's hardcoded strings (G, C and D rows) on Fabric, only while ja_jp is selected. */
class SengokuHardcodedTextTranslationsTest {
  @Test
  void globalClassAndRegexRowsApplyInJapanese() throws Exception {
    MinecraftClient.getInstance().getLanguageManager().setLanguage("ja_jp");
    assertEquals("宣戦布告", SengokuHardcodedTextTranslations.translate("Declare War"));
    // The class row applies only when called from ClanScreen.draw. The next line shows that
    // outside it the English text stays.
    assertEquals("メンバー", ClanScreen.draw(() -> SengokuHardcodedTextTranslations.translateLiteral("Members")));
    assertEquals("Members", SengokuHardcodedTextTranslations.translateLiteral("Members"));
    assertEquals("家臣: 3 / 12", ClanScreen.draw(() -> SengokuHardcodedTextTranslations.translate("Vassals: 3 / 12")));
    // Rows of the other hooks in the shared file are not Sengoku's.
    assertEquals("Loading...", SengokuHardcodedTextTranslations.translate("Loading..."));

    MinecraftClient.getInstance().getLanguageManager().setLanguage("en_us");
    // The wait lets the switch to en_us reach the translator before the English results are
    // asserted.
    Thread.sleep(600);
    assertEquals("Declare War", SengokuHardcodedTextTranslations.translate("Declare War"));
    // In English even the class rows stop applying inside ClanScreen.
    assertEquals("Members", ClanScreen.draw(() -> SengokuHardcodedTextTranslations.translateLiteral("Members")));
  }
}
