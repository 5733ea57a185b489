package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfMsgR254Rules" rows of the dynamic rules resources. */
public final class KingdomsProfMsgR254Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfMsgR254Rules");

  private KingdomsProfMsgR254Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
