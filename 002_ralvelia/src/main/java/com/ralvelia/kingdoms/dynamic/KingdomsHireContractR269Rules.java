/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsHireContractR269Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsHireContractR269Rules");

  private KingdomsHireContractR269Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
