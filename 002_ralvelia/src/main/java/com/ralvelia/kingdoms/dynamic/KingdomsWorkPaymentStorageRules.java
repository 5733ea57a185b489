/*
 * Rewrites a text by the first whole-text rule of its set that matches, else unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsWorkPaymentStorageRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkPaymentStorageRules");

  private KingdomsWorkPaymentStorageRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
