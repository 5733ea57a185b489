package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfMsgR255Rules" rows of the dynamic rules resources. */
public final class KingdomsProfMsgR255Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR255Rules");

  private KingdomsProfMsgR255Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
