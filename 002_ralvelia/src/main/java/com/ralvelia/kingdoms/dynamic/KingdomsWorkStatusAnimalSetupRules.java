package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStatusAnimalSetupRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStatusAnimalSetupRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusAnimalSetupRules");

  private KingdomsWorkStatusAnimalSetupRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
