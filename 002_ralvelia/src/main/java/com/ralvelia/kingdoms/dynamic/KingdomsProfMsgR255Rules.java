/*
 * Rewrites a text by the first matching whole-text rule of its set, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsProfMsgR255Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR255Rules");

  private KingdomsProfMsgR255Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
