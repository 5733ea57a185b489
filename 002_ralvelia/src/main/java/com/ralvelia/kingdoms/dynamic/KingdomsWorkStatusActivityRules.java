/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkStatusActivityRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusActivityRules");

  private KingdomsWorkStatusActivityRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
