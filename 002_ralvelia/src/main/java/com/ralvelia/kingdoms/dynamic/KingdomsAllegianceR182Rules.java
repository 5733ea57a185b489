/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsAllegianceR182Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsAllegianceR182Rules");

  private KingdomsAllegianceR182Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
