/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsPacifyR194Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsPacifyR194Rules");

  private KingdomsPacifyR194Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
