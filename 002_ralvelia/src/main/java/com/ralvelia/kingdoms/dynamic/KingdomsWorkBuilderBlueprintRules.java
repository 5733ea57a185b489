package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderBlueprintRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderBlueprintRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderBlueprintRules");

  private KingdomsWorkBuilderBlueprintRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
