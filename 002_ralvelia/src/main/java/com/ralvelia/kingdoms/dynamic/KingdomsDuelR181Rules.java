/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsDuelR181Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsDuelR181Rules");

  private KingdomsDuelR181Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
