package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStatusBoundsCombatRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStatusBoundsCombatRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusBoundsCombatRules");

  private KingdomsWorkStatusBoundsCombatRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
