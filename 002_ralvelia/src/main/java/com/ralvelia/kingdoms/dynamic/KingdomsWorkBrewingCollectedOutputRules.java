package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBrewingCollectedOutputRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBrewingCollectedOutputRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBrewingCollectedOutputRules");

  private KingdomsWorkBrewingCollectedOutputRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
