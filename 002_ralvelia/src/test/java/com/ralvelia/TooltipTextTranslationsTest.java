/*
 * Checks that TooltipTextTranslations.translateList copies a list only when a line changes.
 * Untouched lines keep their identity, and translated lines keep their style. The input list and
 * its components are left as they were. translateText follows the selected language after a short
 * wait.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import org.junit.jupiter.api.Test;

/** Tooltip lines become Japanese, copy-on-write, with the line's style kept. */
class TooltipTextTranslationsTest {
  @Test
  void tooltipLinesAreCopiedOnlyWhenTranslated() throws Exception {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    Component name = Component.literal("Diamond Sword");
    Style gray = Style.EMPTY.withColor(0xAAAAAA);
    List<Component> unchanged = List.of(name);
    // The same list instance is returned when no line translates.
    assertSame(unchanged, TooltipTextTranslations.translateList(unchanged));

    List<Component> lines = List.of(name, Component.literal("Hold Shift for details").setStyle(gray));
    List<?> translated = TooltipTextTranslations.translateList(lines);
    assertNotSame(lines, translated);
    // The untranslated line in the copy is the original object.
    assertSame(name, translated.get(0));
    Component line = (Component) translated.get(1);
    assertEquals("Shiftキーで詳細を表示", line.getString());
    assertEquals(gray, line.getStyle());
    // The input's line still reads English, so the translation built a new component.
    assertEquals("Hold Shift for details", lines.get(1).getString());

    // Out of its scope a scoped row is still the tooltip table's, unless two rows disagree.
    assertEquals("クリックでコピー", TooltipTextTranslations.translateText("Click to copy"));
    // "Delete" stays English in this context.
    assertEquals("Delete", TooltipTextTranslations.translateText("Delete"));
    Minecraft.getInstance().getLanguageManager().setSelected("en_us");
    // Gives the translator time to see the switch back to en_us.
    Thread.sleep(600);
    assertEquals("Click to copy", TooltipTextTranslations.translateText("Click to copy"));
  }
}
