package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBrewingOrderSummaryRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBrewingOrderSummaryRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBrewingOrderSummaryRules");

  private KingdomsWorkBrewingOrderSummaryRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
