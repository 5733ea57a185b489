package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCraftsmanCraftedModeRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCraftsmanCraftedModeRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCraftsmanCraftedModeRules");

  private KingdomsWorkCraftsmanCraftedModeRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
