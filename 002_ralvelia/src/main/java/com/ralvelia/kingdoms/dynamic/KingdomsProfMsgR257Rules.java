/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfMsgR257Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR257Rules");

  private KingdomsProfMsgR257Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
