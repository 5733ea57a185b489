package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkPaymentStorageRules" rows of the dynamic rules resources. */
public final class KingdomsWorkPaymentStorageRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkPaymentStorageRules");

  private KingdomsWorkPaymentStorageRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
