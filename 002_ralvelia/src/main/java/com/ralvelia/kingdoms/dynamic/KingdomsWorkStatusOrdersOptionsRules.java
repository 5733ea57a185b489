/*
 * Rewrites a text by the first whole-text rule of its named set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkStatusOrdersOptionsRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusOrdersOptionsRules");

  private KingdomsWorkStatusOrdersOptionsRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
