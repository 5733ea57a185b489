package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkSmeltingCollectRules" rows of the dynamic rules resources. */
public final class KingdomsWorkSmeltingCollectRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkSmeltingCollectRules");

  private KingdomsWorkSmeltingCollectRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
