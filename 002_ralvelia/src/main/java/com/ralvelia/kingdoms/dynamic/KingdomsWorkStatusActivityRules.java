package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkStatusActivityRules" rows of the dynamic rules resources. */
public final class KingdomsWorkStatusActivityRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkStatusActivityRules");

  private KingdomsWorkStatusActivityRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
