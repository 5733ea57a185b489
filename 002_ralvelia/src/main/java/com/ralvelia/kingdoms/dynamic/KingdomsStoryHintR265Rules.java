package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsStoryHintR265Rules" rows of the dynamic rules resources. */
public final class KingdomsStoryHintR265Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsStoryHintR265Rules");

  private KingdomsStoryHintR265Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
