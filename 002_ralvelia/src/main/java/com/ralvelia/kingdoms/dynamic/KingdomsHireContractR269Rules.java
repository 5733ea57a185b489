package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsHireContractR269Rules" rows of the dynamic rules resources. */
public final class KingdomsHireContractR269Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsHireContractR269Rules");

  private KingdomsHireContractR269Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
