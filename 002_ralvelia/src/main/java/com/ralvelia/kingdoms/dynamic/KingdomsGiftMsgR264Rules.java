package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsGiftMsgR264Rules" rows of the dynamic rules resources. */
public final class KingdomsGiftMsgR264Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGiftMsgR264Rules");

  private KingdomsGiftMsgR264Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
