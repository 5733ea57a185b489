package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkAnimalBreedingCompletedRules" rows of the dynamic rules resources. */
public final class KingdomsWorkAnimalBreedingCompletedRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkAnimalBreedingCompletedRules");

  private KingdomsWorkAnimalBreedingCompletedRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
