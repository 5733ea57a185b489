/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfMsgR260Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR260Rules");

  private KingdomsProfMsgR260Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
