/*
 * Converts fixed English status, tier, count, operation, ingredient, narration and preview strings
 * into Japanese. Each method handles one kind of text and returns its input unchanged when nothing
 * is recognised. Whole phrases are matched first, then known prefixes, suffixes or fragments, with
 * the variable part carried over untouched. The methods are static and hold no state, so they can
 * be called in any order.
 */
package com.ralvelia;

public final class AvaritiaHardcodedTranslations {
    private AvaritiaHardcodedTranslations() {}

    /**
     * Null and empty input come back as given; any phrase not in the fixed list goes on to the
     * prefix checks.
     */
    public static String translateStatus(String value) {
        if (value == null || value.isEmpty()) return value;
        return switch (value) {
            case "Validation failed" -> "検証に失敗しました";
            case "Preview changed; generate a new preview" -> "プレビューが変更されています。新しいプレビューを生成してください";
            case "Draft reset to committed version" -> "下書きをコミット済みバージョンに戻しました";
            case "All entries removed from draft" -> "下書きからすべてのエントリを削除しました";
            case "Entry removed from draft" -> "下書きからエントリを削除しました";
            case "Ghost ingredient updated locally" -> "仮素材をローカルで更新しました";
            case "Ghost result updated locally" -> "仮の完成品をローカルで更新しました";
            case "Recipe imported into local draft form" -> "レシピをローカルの下書きフォームへ読み込みました";
            case "Preview unavailable" -> "プレビューを生成できません";
            default -> translateDynamicStatus(value);
        };
    }

    private static String translateDynamicStatus(String value) {
        if (value.startsWith("Staged ")) return "ステージしました: " + value.substring("Staged ".length());
        if (value.startsWith("Invalid number: ")) return "数値が正しくありません: " + value.substring("Invalid number: ".length());
        // For example, "Version conflict: expected 3, actual 5" gives rest "3, actual 5" and comma
        // 1, so the result is built from "3" and "5". Without ", actual " the text falls through
        // to the remaining checks and is returned unchanged.
        if (value.startsWith("Version conflict: expected ")) {
            String rest = value.substring("Version conflict: expected ".length());
            int comma = rest.indexOf(", actual ");
            if (comma >= 0) {
                return "バージョンが競合しています: 想定 " + rest.substring(0, comma)
                        + "、実際 " + rest.substring(comma + ", actual ".length());
            }
        }
        if (value.startsWith("Recovery failed: ")) return "復旧に失敗しました: " + value.substring("Recovery failed: ".length());
        return value;
    }

    public static String translateTier(String value) {
        if (value == null || !value.startsWith("Tier ")) return value;
        return "ティア " + value.substring("Tier ".length());
    }

    public static String translateIngredientCount(String value) {
        // For example, "12 ingredients" keeps the leading "12" and becomes "素材 12"; text without
        // the exact suffix is returned as is.
        if (value == null || !value.endsWith(" ingredients")) return value;
        return "素材 " + value.substring(0, value.length() - " ingredients".length());
    }

    public static String translateOperation(String value) {
        if (value == null) return null;
        return switch (value) {
            case "REMOVE" -> "削除";
            case "REMOVE_ALL" -> "すべて削除";
            case "REMOVE_RECIPE" -> "レシピを削除";
            case "REMOVE_ALL_RECIPES" -> "すべてのレシピを削除";
            default -> value;
        };
    }

    /**
     * Only the whole text "Empty ghost ingredient" is replaced outright; otherwise each known
     * bracketed suffix is swapped for its full-width Japanese form, wherever it occurs.
     */
    public static String translateIngredientDescription(String value) {
        if (value == null || value.isEmpty()) return value;
        if (value.equals("Empty ghost ingredient")) return "空の仮素材";

        String translated = value
                .replace(" (strict data components)", "（厳密なデータコンポーネント）")
                .replace(" (data components)", "（データコンポーネント）")
                .replace(" (strict NBT)", "（厳密なNBT）");
        if (translated.startsWith("OR: ")) translated = "OR: " + translated.substring("OR: ".length());
        return translated;
    }

    /**
     * Only an exact suffix string is mapped; its leading space is dropped, because the Japanese
     * form uses full-width parentheses.
     */
    public static String translateIngredientTooltipSuffix(String value) {
        if (value == null) return null;
        return switch (value) {
            case " (strict data components)" -> "（厳密なデータコンポーネント）";
            case " (data components)" -> "（データコンポーネント）";
            case " (strict NBT)" -> "（厳密なNBT）";
            default -> value;
        };
    }

    public static String translateNarration(String value) {
        if (value == null) return null;
        // The phrase is matched only after a comma, so it is caught inside a longer narration; the
        // result then also gets the suffix replacements from translateIngredientDescription.
        String translated = value.replace(", Empty ghost ingredient", ", 空の仮素材");
        return translateIngredientDescription(translated);
    }

    public static String translatePreviewMetadata(String value) {
        if (value == null) return null;
        // Only the separator-plus-"previous" fragment is replaced; every other part of the
        // metadata line is kept.
        return value.replace("  •  previous", "  •  変更前");
    }
}
