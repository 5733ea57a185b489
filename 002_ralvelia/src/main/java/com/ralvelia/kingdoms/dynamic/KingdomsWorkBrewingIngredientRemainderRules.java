/*
 * Rewrites a text by the first whole-text rule of its set that matches, else returns it unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkBrewingIngredientRemainderRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBrewingIngredientRemainderRules");

  private KingdomsWorkBrewingIngredientRemainderRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
