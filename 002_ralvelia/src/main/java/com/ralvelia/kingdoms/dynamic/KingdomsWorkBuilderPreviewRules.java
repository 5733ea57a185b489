/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkBuilderPreviewRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderPreviewRules");

  private KingdomsWorkBuilderPreviewRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
