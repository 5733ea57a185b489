/*
 * Rewrites a text by the first whole-text rule of its named set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkAnimalBreedingOutputRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkAnimalBreedingOutputRules");

  private KingdomsWorkAnimalBreedingOutputRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
