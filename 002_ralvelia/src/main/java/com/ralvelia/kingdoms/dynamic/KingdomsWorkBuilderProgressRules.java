package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderProgressRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderProgressRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderProgressRules");

  private KingdomsWorkBuilderProgressRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
