package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderPreviewRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderPreviewRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderPreviewRules");

  private KingdomsWorkBuilderPreviewRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
