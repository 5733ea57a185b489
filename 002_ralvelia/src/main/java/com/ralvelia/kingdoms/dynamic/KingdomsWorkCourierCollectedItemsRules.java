package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCourierCollectedItemsRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCourierCollectedItemsRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCourierCollectedItemsRules");

  private KingdomsWorkCourierCollectedItemsRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
