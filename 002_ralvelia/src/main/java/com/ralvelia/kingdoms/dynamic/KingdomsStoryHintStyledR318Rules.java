/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsStoryHintStyledR318Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStoryHintStyledR318Rules");

  private KingdomsStoryHintStyledR318Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
