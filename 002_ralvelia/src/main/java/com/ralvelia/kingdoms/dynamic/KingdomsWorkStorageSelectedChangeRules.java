package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStorageSelectedChangeRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStorageSelectedChangeRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStorageSelectedChangeRules");

  private KingdomsWorkStorageSelectedChangeRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
