package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsTradeMsgR267Rules" rows of the dynamic rules resources. */
public final class KingdomsTradeMsgR267Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsTradeMsgR267Rules");

  private KingdomsTradeMsgR267Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
