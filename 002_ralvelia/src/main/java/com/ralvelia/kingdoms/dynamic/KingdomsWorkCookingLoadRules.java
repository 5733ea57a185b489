package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCookingLoadRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCookingLoadRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCookingLoadRules");

  private KingdomsWorkCookingLoadRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
