package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderObstructionRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderObstructionRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderObstructionRules");

  private KingdomsWorkBuilderObstructionRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
