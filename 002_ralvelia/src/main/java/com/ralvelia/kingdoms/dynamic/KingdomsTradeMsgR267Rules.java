/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsTradeMsgR267Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsTradeMsgR267Rules");

  private KingdomsTradeMsgR267Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
