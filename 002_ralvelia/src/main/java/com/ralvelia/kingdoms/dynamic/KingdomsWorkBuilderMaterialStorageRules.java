package com.ralvelia.kingdoms.dynamic;

/** A dynamic rule set: its rows are the "KingdomsWorkBuilderMaterialStorageRules" rows of the dynamic rules resources. */
public final class KingdomsWorkBuilderMaterialStorageRules {
  private static final KingdomsRuleTable RULES = KingdomsRuleTable.of("KingdomsWorkBuilderMaterialStorageRules");

  private KingdomsWorkBuilderMaterialStorageRules() {}

  public static String translate(String text) {
    return RULES.translate(text);
  }
}
