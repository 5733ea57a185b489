package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStorageCountRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStorageCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStorageCountRules");

  private KingdomsWorkStorageCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
