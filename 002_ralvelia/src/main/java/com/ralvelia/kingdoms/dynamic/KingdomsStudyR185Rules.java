/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsStudyR185Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStudyR185Rules");

  private KingdomsStudyR185Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
