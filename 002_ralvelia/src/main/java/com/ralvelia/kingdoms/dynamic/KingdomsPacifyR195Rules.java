package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsPacifyR195Rules" rows of the dynamic rules resources. */
public final class KingdomsPacifyR195Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsPacifyR195Rules");

  private KingdomsPacifyR195Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
