/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfStyledR321Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfStyledR321Rules");

  private KingdomsProfStyledR321Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
