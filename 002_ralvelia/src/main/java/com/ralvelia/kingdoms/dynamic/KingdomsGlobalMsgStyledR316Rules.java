/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsGlobalMsgStyledR316Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalMsgStyledR316Rules");

  private KingdomsGlobalMsgStyledR316Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
