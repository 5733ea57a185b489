package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfMsgR257Rules" rows of the dynamic rules resources. */
public final class KingdomsProfMsgR257Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR257Rules");

  private KingdomsProfMsgR257Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
