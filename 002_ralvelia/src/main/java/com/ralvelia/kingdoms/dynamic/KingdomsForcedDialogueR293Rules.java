/*
 * Hands text to the KingdomsRuleTable fetched once, at class initialization, by this class's own
 * name.
 */
package com.ralvelia.kingdoms.dynamic;

public final class KingdomsForcedDialogueR293Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedDialogueR293Rules");

  private KingdomsForcedDialogueR293Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
