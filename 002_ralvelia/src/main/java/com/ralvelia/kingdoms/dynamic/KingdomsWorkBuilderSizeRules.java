package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderSizeRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderSizeRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderSizeRules");

  private KingdomsWorkBuilderSizeRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
