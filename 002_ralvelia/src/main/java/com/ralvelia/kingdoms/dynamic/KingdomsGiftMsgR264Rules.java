/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsGiftMsgR264Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGiftMsgR264Rules");

  private KingdomsGiftMsgR264Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
