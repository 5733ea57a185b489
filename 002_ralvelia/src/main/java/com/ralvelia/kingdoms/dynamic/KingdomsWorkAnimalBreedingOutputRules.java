package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkAnimalBreedingOutputRules" rows of the dynamic rules resources. */
public final class KingdomsWorkAnimalBreedingOutputRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkAnimalBreedingOutputRules");

  private KingdomsWorkAnimalBreedingOutputRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
