package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCombatTargetRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCombatTargetRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCombatTargetRules");

  private KingdomsWorkCombatTargetRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
