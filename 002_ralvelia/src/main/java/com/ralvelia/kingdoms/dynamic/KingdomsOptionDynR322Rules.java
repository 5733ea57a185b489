package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsOptionDynR322Rules" rows of the dynamic rules resources. */
public final class KingdomsOptionDynR322Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsOptionDynR322Rules");

  private KingdomsOptionDynR322Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
