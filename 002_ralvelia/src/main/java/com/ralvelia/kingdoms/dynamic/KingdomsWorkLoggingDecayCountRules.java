package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkLoggingDecayCountRules" rows of the dynamic rules resources. */
public final class KingdomsWorkLoggingDecayCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkLoggingDecayCountRules");

  private KingdomsWorkLoggingDecayCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
