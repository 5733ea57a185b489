/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsGlobalLinesR261Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalLinesR261Rules");

  private KingdomsGlobalLinesR261Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
