package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStorageAssignmentRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStorageAssignmentRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStorageAssignmentRules");

  private KingdomsWorkStorageAssignmentRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
