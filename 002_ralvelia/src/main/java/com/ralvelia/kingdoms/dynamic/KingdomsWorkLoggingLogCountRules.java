/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkLoggingLogCountRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkLoggingLogCountRules");

  private KingdomsWorkLoggingLogCountRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
