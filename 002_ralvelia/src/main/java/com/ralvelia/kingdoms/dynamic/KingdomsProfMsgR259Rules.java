/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfMsgR259Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR259Rules");

  private KingdomsProfMsgR259Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
