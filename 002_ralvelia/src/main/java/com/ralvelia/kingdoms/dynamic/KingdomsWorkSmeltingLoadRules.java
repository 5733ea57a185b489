package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkSmeltingLoadRules" rows of the dynamic rules resources. */
public final class KingdomsWorkSmeltingLoadRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkSmeltingLoadRules");

  private KingdomsWorkSmeltingLoadRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
