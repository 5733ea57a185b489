package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkCookingCollectRules" rows of the dynamic rules resources. */
public final class KingdomsWorkCookingCollectRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkCookingCollectRules");

  private KingdomsWorkCookingCollectRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
