package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsStudyR185Rules" rows of the dynamic rules resources. */
public final class KingdomsStudyR185Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStudyR185Rules");

  private KingdomsStudyR185Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
