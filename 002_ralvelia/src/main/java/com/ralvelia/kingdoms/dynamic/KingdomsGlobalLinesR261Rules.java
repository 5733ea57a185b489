package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsGlobalLinesR261Rules" rows of the dynamic rules resources. */
public final class KingdomsGlobalLinesR261Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalLinesR261Rules");

  private KingdomsGlobalLinesR261Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
