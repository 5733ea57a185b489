/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * simple name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsGlobalLinesStyledR315Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalLinesStyledR315Rules");

  private KingdomsGlobalLinesStyledR315Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
