package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkHuntingLootCountRules" rows of the dynamic rules resources. */
public final class KingdomsWorkHuntingLootCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkHuntingLootCountRules");

  private KingdomsWorkHuntingLootCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
