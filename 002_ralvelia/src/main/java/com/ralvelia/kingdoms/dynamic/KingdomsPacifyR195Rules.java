/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsPacifyR195Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsPacifyR195Rules");

  private KingdomsPacifyR195Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
