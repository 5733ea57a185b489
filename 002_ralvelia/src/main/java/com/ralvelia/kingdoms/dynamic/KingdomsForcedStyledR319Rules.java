package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsForcedStyledR319Rules" rows of the dynamic rules resources. */
public final class KingdomsForcedStyledR319Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedStyledR319Rules");

  private KingdomsForcedStyledR319Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
