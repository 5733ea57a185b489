package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsContainerMsgR266Rules" rows of the dynamic rules resources. */
public final class KingdomsContainerMsgR266Rules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsContainerMsgR266Rules");

  private KingdomsContainerMsgR266Rules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
