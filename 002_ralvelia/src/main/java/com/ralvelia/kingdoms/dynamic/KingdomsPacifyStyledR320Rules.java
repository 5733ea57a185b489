package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsPacifyStyledR320Rules" rows of the dynamic rules resources. */
public final class KingdomsPacifyStyledR320Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsPacifyStyledR320Rules");

  private KingdomsPacifyStyledR320Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
