package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsForcedDialogueR294Rules" rows of the dynamic rules resources. */
public final class KingdomsForcedDialogueR294Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsForcedDialogueR294Rules");

  private KingdomsForcedDialogueR294Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
