package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsDuelR181Rules" rows of the dynamic rules resources. */
public final class KingdomsDuelR181Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsDuelR181Rules");

  private KingdomsDuelR181Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
