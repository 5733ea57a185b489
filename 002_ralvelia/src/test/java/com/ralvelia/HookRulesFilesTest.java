/*
 * Checks how each hook class reads its rules file, both bad rows and escapes. Each case loads the
 * hook anew in a private class loader, so its static tables are built from only the rows given.
 * The TSV hooks skip a bad row and keep the rest, while a single malformed row makes the McaQuests
 * hook ignore its whole file. The two hard-coded-text files differ in escapes: one turns \\ into \
 * and drops a lone backslash, the other keeps the backslash of unknown escapes.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import dev.otectus.mcaquests.client.QuestBoardScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MinecraftClient;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The hooks' rules-file loaders: bad rows, escapes. Rows are written with '|' for the tab. */
class HookRulesFilesTest {
  @Test
  void badRowsAreSkippedAndTheRestIsReadWithItsEscapes() throws Exception {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    MinecraftClient.getInstance().getLanguageManager().setLanguage("ja_jp");
    // This file takes \t \n \r and \\; a backslash before anything else is dropped.
    Class<?> hardcoded = hook("com.ralvelia.HardcodedTextTranslations", "assets/ralvelia/hardcoded_ja_jp.tsv",
        "Q|Broken ((\\\\d+)|x", "S|gg.essential.gui.|Friends", "L|Hold\\tShift|Shift\\tを押す", "Q|Level (\\\\d+)\\\\.|レベル $1。",
        "Q|(\\\\d+) items?|$1 個", "Q|Say (.+?)!?|「$1」と言う");
    // The Java literal "Hold\\tShift" puts backslash-t in the file, which the loader turns into a
    // tab. The first row's unclosed group is skipped, and the rows after it still load.
    assertEquals("Shift\tを押す", call(hardcoded, "translateLiteral", "Hold\tShift"));
    // An optional letter is not required text, and a lazy group still spans the whole text.
    assertEquals("1 個", call(hardcoded, "translateLiteral", "1 item"));
    assertEquals("「hi」と言う", call(hardcoded, "translateLiteral", "Say hi!"));
    assertEquals("レベル 5。", call(hardcoded, "translateLiteral", "Level 5."));
    // Here "\\\\." becomes \. in the rule, which needs a literal dot, so the exclamation mark
    // leaves the text unchanged.
    assertEquals("Level 5!", call(hardcoded, "translateLiteral", "Level 5!"));

    // The first Sengoku row has an unclosed group and is skipped. The G row's backslash-n becomes
    // a real newline.
    Class<?> sengoku = hook("com.ralvelia.fabric.SengokuHardcodedTextTranslations", "assets/ralvelia/hardcoded_ja_jp.tsv",
        "D|net.sengoku.client.gui.ClanScreen|Honor (\\\\d+|x", "C|net.sengoku.client.gui.ClanScreen|Members", "G|Peace\\nTreaty|和平\\n条約");
    assertEquals("和平\n条約", call(sengoku, "translate", "Peace\nTreaty"));

    // This file keeps the backslash of other escapes, so a regex is written as it is.
    String caller = HookRulesFilesTest.class.getName();
    // The D and C rows are scoped to this test class by name, and the calls below come from it.
    // "\\d" is a single backslash in the file, which this hook keeps.
    Class<?> neoforge = hook("com.ralvelia.neoforge1211.NeoForgeHardcodedTranslations", "assets/ralvelia/hardcoded/neoforge1211.tsv",
        "D|" + caller + "|Level (\\d+|x", "C|" + caller + "|Waypoints", "D|" + caller + "|Level (\\d+)\\.|レベル $1。");
    assertEquals("レベル 5。", call(neoforge, "translate", "Level 5."));
    assertEquals("Level 5!", call(neoforge, "translate", "Level 5!"));
  }

  /**
   * One R row below has five columns, one fewer than the valid R row further down. With it in the
   * file, even the valid T row is ignored.
   */
  @Test
  void oneMalformedRowDisablesTheWholeMcaQuestsFile() throws Exception {
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    String name = "com.ralvelia.mcaquests.McaQuestsHardcodedTranslations";
    String file = "assets/ralvelia/mcaquests/hardcoded-v1.tsv";
    Component gold = Component.literal("Gold");
    // translateTier takes an Object, so it is looked up with Object.class and given the Component
    // itself.
    Object good = hook(name, file, "T|tier|Gold|ゴールド").getMethod("translateTier", Object.class).invoke(null, gold);
    assertEquals("ゴールド", ((Component) good).getString());
    Class<?> bad = hook(name, file, "T|tier|Gold|ゴールド", "R|local|dev.otectus.mcaquests.client.QuestBoardScreen|Tier (\\w+)|ティア ${1}");
    // assertSame shows the input Component is returned untouched, not a copy.
    assertSame(gold, bad.getMethod("translateTier", Object.class).invoke(null, gold));
    // A group that takes no part in the match gives empty text.
    Class<?> optional = hook(name, file, "R|local|dev.otectus.mcaquests.client.QuestBoardScreen|Reward: (\\d+)( emeralds)?|報酬: ${1}${2}|Reward:");
    // QuestBoardScreen.build puts the call inside the R row's scope. "Reward: 5" leaves group 2
    // unmatched, so ${2} adds nothing.
    assertEquals("報酬: 5", QuestBoardScreen.build(() -> {
      try { return call(optional, "translateLiteral", "Reward: 5"); } catch (Exception e) { throw new AssertionError(e); }
    }));
  }

  /**
   * Calls a public static method of the hook that takes one String.
   */
  private static Object call(Class<?> hook, String method, String text) throws Exception {
    return hook.getMethod(method, String.class).invoke(null, text);
  }

  /** The hook class loaded afresh, in a loader of its own that gives it these rows as its rules file. */
  private static Class<?> hook(String hook, String resource, String... rows) throws Exception {
    ClassLoader parent = HookRulesFilesTest.class.getClassLoader();
    // Rows are joined by newlines and every '|' becomes a tab, so "T|tier|Gold|ゴールド" is read as
    // four tab-separated columns.
    byte[] rules = String.join("\n", rows).replace('|', '\t').getBytes(StandardCharsets.UTF_8);
    return new ClassLoader(parent) {
      @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The hook and its nested classes, whose names begin with it, are defined here; all others
        // come from the parent, so they are shared.
        if (!name.startsWith(hook)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
          // A second define of the same name in one loader would throw, so a class already defined
          // here is returned.
          Class<?> loaded = findLoadedClass(name);
          if (loaded != null) return loaded;
          // The parent's bytecode is defined again in this loader, which gives the class fresh
          // static state.
          try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            byte[] code = in.readAllBytes();
            return defineClass(name, code, 0, code.length);
          } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
          }
        }
      }

      // Only the exact rules resource is replaced; every other lookup goes to the parent.
      @Override public InputStream getResourceAsStream(String name) {
        return name.equals(resource) ? new ByteArrayInputStream(rules) : super.getResourceAsStream(name);
      }
    }.loadClass(hook);
  }
}
