/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkBuilderSizeRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderSizeRules");

  private KingdomsWorkBuilderSizeRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
