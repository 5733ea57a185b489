package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkEarningsDepositRules" rows of the dynamic rules resources. */
public final class KingdomsWorkEarningsDepositRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkEarningsDepositRules");

  private KingdomsWorkEarningsDepositRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
