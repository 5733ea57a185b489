/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsStoryHintR265Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStoryHintR265Rules");

  private KingdomsStoryHintR265Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
