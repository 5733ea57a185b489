package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkMiningMissingToolRules" rows of the dynamic rules resources. */
public final class KingdomsWorkMiningMissingToolRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkMiningMissingToolRules");

  private KingdomsWorkMiningMissingToolRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
