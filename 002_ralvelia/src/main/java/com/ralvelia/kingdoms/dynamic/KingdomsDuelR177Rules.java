/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsDuelR177Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsDuelR177Rules");

  private KingdomsDuelR177Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
