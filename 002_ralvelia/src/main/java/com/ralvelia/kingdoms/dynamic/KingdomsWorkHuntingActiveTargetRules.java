package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkHuntingActiveTargetRules" rows of the dynamic rules resources. */
public final class KingdomsWorkHuntingActiveTargetRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkHuntingActiveTargetRules");

  private KingdomsWorkHuntingActiveTargetRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
