package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkAnimalBreedingCullRules" rows of the dynamic rules resources. */
public final class KingdomsWorkAnimalBreedingCullRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkAnimalBreedingCullRules");

  private KingdomsWorkAnimalBreedingCullRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
