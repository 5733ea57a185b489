package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStatusOrdersOptionsRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStatusOrdersOptionsRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusOrdersOptionsRules");

  private KingdomsWorkStatusOrdersOptionsRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
