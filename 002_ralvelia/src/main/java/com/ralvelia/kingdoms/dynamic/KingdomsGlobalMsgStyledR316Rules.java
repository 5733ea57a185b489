package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsGlobalMsgStyledR316Rules" rows of the dynamic rules resources. */
public final class KingdomsGlobalMsgStyledR316Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsGlobalMsgStyledR316Rules");

  private KingdomsGlobalMsgStyledR316Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
