/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsShareStoryR311Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsShareStoryR311Rules");

  private KingdomsShareStoryR311Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
