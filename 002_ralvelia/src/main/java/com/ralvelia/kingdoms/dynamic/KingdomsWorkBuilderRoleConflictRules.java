package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderRoleConflictRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderRoleConflictRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderRoleConflictRules");

  private KingdomsWorkBuilderRoleConflictRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
