package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsDuelR180Rules" rows of the dynamic rules resources. */
public final class KingdomsDuelR180Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsDuelR180Rules");

  private KingdomsDuelR180Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
