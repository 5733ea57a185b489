/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsTradeMsgStyledR317Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsTradeMsgStyledR317Rules");

  private KingdomsTradeMsgStyledR317Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
