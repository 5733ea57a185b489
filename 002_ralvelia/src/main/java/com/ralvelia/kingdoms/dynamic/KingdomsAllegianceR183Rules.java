/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsAllegianceR183Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsAllegianceR183Rules");

  private KingdomsAllegianceR183Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
