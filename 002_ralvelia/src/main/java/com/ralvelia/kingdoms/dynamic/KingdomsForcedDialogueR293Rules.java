package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsForcedDialogueR293Rules" rows of the dynamic rules resources. */
public final class KingdomsForcedDialogueR293Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedDialogueR293Rules");

  private KingdomsForcedDialogueR293Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
