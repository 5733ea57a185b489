package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsProfStyledR321Rules" rows of the dynamic rules resources. */
public final class KingdomsProfStyledR321Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsProfStyledR321Rules");

  private KingdomsProfStyledR321Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
