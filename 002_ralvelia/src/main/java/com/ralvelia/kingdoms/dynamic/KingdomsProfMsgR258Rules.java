package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfMsgR258Rules" rows of the dynamic rules resources. */
public final class KingdomsProfMsgR258Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR258Rules");

  private KingdomsProfMsgR258Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
