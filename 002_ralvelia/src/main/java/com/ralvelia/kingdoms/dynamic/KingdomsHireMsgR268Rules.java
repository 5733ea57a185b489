package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsHireMsgR268Rules" rows of the dynamic rules resources. */
public final class KingdomsHireMsgR268Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsHireMsgR268Rules");

  private KingdomsHireMsgR268Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
