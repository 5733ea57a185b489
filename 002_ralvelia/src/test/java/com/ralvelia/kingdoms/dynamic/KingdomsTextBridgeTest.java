/*
 * Exercises KingdomsTextBridge in its two modes: server, which takes a language, an optional text
 * key and an English line, and client, which reads the selected language from the game and caches
 * results. The server cases cover keyed lines, a keyed line that loses to an unkeyed rule,
 * templates whose tokens are translated one by one, and lines that must pass through unchanged. A
 * last test checks that the legacy translator list resource and the loaded translator count agree,
 * with no load errors.
 */
package com.ralvelia.kingdoms.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Server chain (with a text key), release templates, static rules, client chain with its cache. */
class KingdomsTextBridgeTest {
  /**
   * Server call with no text key, so only rules that match the English text itself can apply.
   */
  private static String ja(String text) {
    return KingdomsTextBridge.server("ja_jp", null, text);
  }

  @Test
  void serverTranslatesKeyedFallbackAndStaticLines() {
    // A known key gives a full Japanese line, with the count 12 carried over.
    assertEquals("伐採完了：原木を12個集めました。", KingdomsTextBridge.server("ja_jp", "interaction.work.logging.completed", "Finished logging: collected 12 logs."));
    // Unkeyed, the orders rule takes this line first.
    assertEquals("Mining orders：12/40ブロック設置済み", KingdomsTextBridge.server("ja_jp", "interaction.work.builder.status_summary", "Mining orders: 12/40 blocks placed"));
    // An unknown key falls back to matching the English text, as with no key.
    assertEquals("贈り物をありがとう！", KingdomsTextBridge.server("ja_jp", "some.unknown.key", "Thank you for the gift!"));
    assertEquals("王国は平和です。", ja("The kingdom is at peace."));
    assertEquals("王国の3日目", ja("Day 3 of the kingdom"));
    assertEquals("クエスト達成！", ja("Quest complete!"));
    // Any language other than ja_jp returns the text unchanged.
    assertEquals("Thank you for the gift!", KingdomsTextBridge.server("en_us", null, "Thank you for the gift!"));
    // Empty input, a line of numbers only and unmatched text all come back exactly as given.
    assertEquals("", ja(""));
    assertEquals("12 / 64", ja("12 / 64"));
    assertEquals("Nothing matches this line.", ja("Nothing matches this line."));
  }

  @Test
  void releaseTemplatesMapTheirTokens() {
    // Bob and Farmer both have entries, so the name is rebuilt profession first; with Zed and
    // Knight unmapped the name stays English inside the translated template, and an unmapped quest
    // title is kept as is.
    assertEquals("農民 ボブがクエスト「失われた隊商」を依頼しています。", ja("Bob the Farmer offers the quest \"The Lost Caravan\"."));
    assertEquals("Zed the Knightがクエスト「Odd Jobs」を依頼しています。", ja("Zed the Knight offers the quest \"Odd Jobs\"."));
    assertEquals("アリスにダイヤモンドを3個届ける。", ja("Bring 3 Diamonds to Alice."));
    // Village Blacksmith maps to a profession noun, while the next case puts a plain name in the
    // same slot.
    assertEquals("証拠としてエメラルドを鍛冶屋に見せる。", ja("Show Emerald to Village Blacksmith as proof."));
    assertEquals("証拠として本をボブに見せる。", ja("Show Book to Bob as proof."));
    assertEquals("ジェームズの家にパンを届ける。", ja("Deliver Bread to James' house."));
    assertEquals("北東へ約120ブロック先の古代都市を探す。", ja("Find An Ancient City, about 120 blocks to the northeast."));
    // Coordinates lose their plus sign and the question mark becomes the word for unknown.
    assertEquals("-40, 不明, 12付近でエンダーマンを倒す。", ja("Defeat an Enderman near -40, ?, +12."));
    assertEquals("ネザーへ向かう。", ja("Travel to The Nether."));
    assertEquals("ルートを選ぶ：危険な道", ja("Choose a route: risky"));
    assertEquals("農業で見習いレベルに到達する。", ja("Reach Apprentice level in Farming."));
  }

  @Test
  void clientFollowsTheLanguageAndCaches() throws Exception {
    // The client takes its language from the game's language manager, not from an argument.
    Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
    String first = KingdomsTextBridge.client("Day 7 of the kingdom");
    assertEquals("王国の7日目", first);
    // A repeat lookup returns the same String instance, so the first result was cached.
    assertSame(first, KingdomsTextBridge.client("Day 7 of the kingdom"));
    assertEquals("贈り物をありがとう！", KingdomsTextBridge.client("Thank you for the gift!"));
    Minecraft.getInstance().getLanguageManager().setSelected("en_us");
    // The test waits over a second after switching to English before expecting untranslated
    // output; this assertion depends on that delay.
    Thread.sleep(1100);
    String english = "Day 7 of the kingdom";
    assertSame(english, KingdomsTextBridge.client(english));
  }

  @Test
  void legacyTranslatorsLoadEveryListedSet() throws Exception {
    List<String> listed;
    // Counts the non-blank lines of the resource the legacy translators are listed in; blank lines
    // are not sets.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(KingdomsLegacyTranslators.RESOURCE), StandardCharsets.UTF_8))) {
      listed = reader.lines().filter(line -> !line.isBlank()).toList();
    }
    assertEquals(7, listed.size());
    assertEquals(listed.size(), KingdomsLegacyTranslators.count());
    assertEquals(List.of(), KingdomsLegacyTranslators.errors());
  }
}
