/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsForcedDialogueR294Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedDialogueR294Rules");

  private KingdomsForcedDialogueR294Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
