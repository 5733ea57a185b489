package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsStoryHintStyledR318Rules" rows of the dynamic rules resources. */
public final class KingdomsStoryHintStyledR318Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStoryHintStyledR318Rules");

  private KingdomsStoryHintStyledR318Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
