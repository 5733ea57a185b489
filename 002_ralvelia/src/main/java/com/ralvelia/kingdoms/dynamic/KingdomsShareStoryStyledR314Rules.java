/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsShareStoryStyledR314Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsShareStoryStyledR314Rules");

  private KingdomsShareStoryStyledR314Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
