package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsDuelR177Rules" rows of the dynamic rules resources. */
public final class KingdomsDuelR177Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsDuelR177Rules");

  private KingdomsDuelR177Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
