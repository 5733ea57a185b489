package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBrewingIngredientRemainderRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBrewingIngredientRemainderRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBrewingIngredientRemainderRules");

  private KingdomsWorkBrewingIngredientRemainderRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
