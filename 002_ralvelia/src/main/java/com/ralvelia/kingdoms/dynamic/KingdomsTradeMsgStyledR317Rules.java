package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsTradeMsgStyledR317Rules" rows of the dynamic rules resources. */
public final class KingdomsTradeMsgStyledR317Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsTradeMsgStyledR317Rules");

  private KingdomsTradeMsgStyledR317Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
