/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsPacifyStyledR320Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsPacifyStyledR320Rules");

  private KingdomsPacifyStyledR320Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
