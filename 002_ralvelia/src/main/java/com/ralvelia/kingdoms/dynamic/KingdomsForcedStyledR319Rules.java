/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsForcedStyledR319Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedStyledR319Rules");

  private KingdomsForcedStyledR319Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
