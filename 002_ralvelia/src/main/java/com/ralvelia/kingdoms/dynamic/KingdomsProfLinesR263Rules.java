/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfLinesR263Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfLinesR263Rules");

  private KingdomsProfLinesR263Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
