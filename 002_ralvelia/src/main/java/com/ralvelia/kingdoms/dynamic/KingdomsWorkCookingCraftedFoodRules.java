package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCookingCraftedFoodRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCookingCraftedFoodRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCookingCraftedFoodRules");

  private KingdomsWorkCookingCraftedFoodRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
