/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsOptionDynR322Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsOptionDynR322Rules");

  private KingdomsOptionDynR322Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
