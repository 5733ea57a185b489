/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsHireMsgR268Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsHireMsgR268Rules");

  private KingdomsHireMsgR268Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
