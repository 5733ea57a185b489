package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsGlobalLinesStyledR315Rules" rows of the dynamic rules resources. */
public final class KingdomsGlobalLinesStyledR315Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalLinesStyledR315Rules");

  private KingdomsGlobalLinesStyledR315Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
