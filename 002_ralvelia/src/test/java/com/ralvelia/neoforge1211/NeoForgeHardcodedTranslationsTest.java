/*
 * Checks that NeoForgeHardcodedTranslations applies rows scoped to a caller class only when called
 * from inside GuiMap.draw, for a whole literal and for a pattern that keeps the coordinates; the
 * same calls made directly return the English unchanged.
 */
package com.ralvelia.neoforge1211;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import xaero.map.gui.GuiMap;

/** NeoForge 1.21.1 scoped strings, only for the class their rows name. */
class NeoForgeHardcodedTranslationsTest {
  @Test
  void scopedRowsApplyOnlyFromTheirCaller() {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    assertEquals("ウェイポイント", GuiMap.draw(() -> NeoForgeHardcodedTranslations.translateLiteral("Waypoints")));
    assertEquals("12, 64, -30 へテレポート", GuiMap.draw(() -> NeoForgeHardcodedTranslations.translate("Teleport to 12, 64, -30")));
    assertEquals("Waypoints", NeoForgeHardcodedTranslations.translateLiteral("Waypoints"));
    assertEquals("Teleport to 12, 64, -30", NeoForgeHardcodedTranslations.translate("Teleport to 12, 64, -30"));
  }
}
