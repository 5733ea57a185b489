package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfMsgR259Rules" rows of the dynamic rules resources. */
public final class KingdomsProfMsgR259Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR259Rules");

  private KingdomsProfMsgR259Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
