package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkAnimalBreedingDropCountRules" rows of the dynamic rules resources. */
public final class KingdomsWorkAnimalBreedingDropCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkAnimalBreedingDropCountRules");

  private KingdomsWorkAnimalBreedingDropCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
