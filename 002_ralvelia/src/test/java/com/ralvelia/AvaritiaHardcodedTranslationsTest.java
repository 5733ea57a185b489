/*
 * Drives the static translators of AvaritiaHardcodedTranslations with sample recipe-editor texts
 * and compares their output to fixed Japanese strings.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The Avaritia recipe editor's statuses, tiers, counts and descriptions. */
class AvaritiaHardcodedTranslationsTest {
  @Test
  void recipeEditorTextsBecomeJapanese() {
    assertEquals("検証に失敗しました", AvaritiaHardcodedTranslations.translateStatus("Validation failed"));
    assertEquals("バージョンが競合しています: 想定 3、実際 5",
        AvaritiaHardcodedTranslations.translateStatus("Version conflict: expected 3, actual 5"));
    // Without the "actual" part the text matches no pattern and comes back unchanged.
    assertEquals("Version conflict: expected 3", AvaritiaHardcodedTranslations.translateStatus("Version conflict: expected 3"));
    assertEquals("ティア 4", AvaritiaHardcodedTranslations.translateTier("Tier 4"));
    assertEquals("素材 81", AvaritiaHardcodedTranslations.translateIngredientCount("81 ingredients"));
    // Item names stay in English; only the parenthesised qualifiers become Japanese, inside
    // full-width brackets.
    assertEquals("OR: Neutronium Ingot（厳密なデータコンポーネント）, Crystal Matrix（データコンポーネント）",
        AvaritiaHardcodedTranslations.translateIngredientDescription(
            "OR: Neutronium Ingot (strict data components), Crystal Matrix (data components)"));
  }
}
