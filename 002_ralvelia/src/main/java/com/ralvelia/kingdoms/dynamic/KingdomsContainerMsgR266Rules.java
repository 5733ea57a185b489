/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsContainerMsgR266Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsContainerMsgR266Rules");

  private KingdomsContainerMsgR266Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
