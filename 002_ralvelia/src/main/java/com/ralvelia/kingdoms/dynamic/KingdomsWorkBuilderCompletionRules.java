package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderCompletionRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderCompletionRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderCompletionRules");

  private KingdomsWorkBuilderCompletionRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
