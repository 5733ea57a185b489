package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkLoggingLogCountRules" rows of the dynamic rules resources. */
public final class KingdomsWorkLoggingLogCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkLoggingLogCountRules");

  private KingdomsWorkLoggingLogCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
