package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsGlobalLinesR262Rules" rows of the dynamic rules resources. */
public final class KingdomsGlobalLinesR262Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalLinesR262Rules");

  private KingdomsGlobalLinesR262Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
