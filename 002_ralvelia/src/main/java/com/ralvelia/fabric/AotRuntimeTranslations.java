/*
 * Maps known English game texts to Japanese: whole strings by exact match, then three patterns
 * that keep their variable part; anything else comes back unchanged.
 */
package com.ralvelia.fabric;

final class AotRuntimeTranslations {
    private AotRuntimeTranslations() {}

    static String translateAotText(String value) {
        // Null and empty return first, which also matters because a switch on a null String throws
        // NullPointerException.
        if (value == null || value.isEmpty()) return value;
        return switch (value) {
            // Overlay feedback, matched as whole strings like the list in
            // AotRuntimeBridge.translateOverlay.
            case "You need a stronger weapon to hit the eyes!" -> "目を攻撃するにはもっと強い武器が必要です！";
            case "Use a blade to cut the nape!" -> "うなじを切るにはブレードを使ってください！";
            case "Use an ultrahard steel blade to cut the nape!" -> "うなじを切るには超硬質スチールブレードを使ってください！";
            case "Use a blade to hit the eyes!" -> "目を攻撃するにはブレードを使ってください！";
            case "Not a deep enough slice!" -> "斬撃が浅すぎます！";
            case "Partial slice — charge more for a full cut!" -> "浅い斬撃です — 溜めを長くすると完全に切断できます！";
            case "This nape is too hard to cut through!" -> "このうなじは硬すぎて切断できません！";
            case "The nape is hardened — your blade can't cut it!" -> "うなじが硬質化しています — ブレードでは切れません！";
            case "This wire is too hard to cut through!" -> "このワイヤーは硬すぎて切断できません！";
            case "Blades can't cut this wire! Use explosives!" -> "ブレードではこのワイヤーを切れません！爆発物を使ってください！";
            // Item names and tooltip lines.
            case "ODM Gear" -> "立体機動装置";
            case "Ultrahard Steel Blade" -> "超硬質スチールブレード";
            case "Thunder Spear" -> "雷槍";
            case "Gas Canister" -> "ガスボンベ";
            case "Hold right-click to charge a slice" -> "右クリック長押しで斬撃を溜める";
            case "Explodes on impact" -> "着弾すると爆発する";
            default -> translateDynamicText(value);
        };
    }

    private static String translateDynamicText(String value) {
        // Only the fixed English parts are translated; the damage text after "Critical hit! ", the
        // bloodline name and the gas amount are kept as they are.
        if (value.startsWith("Critical hit! ")) return "会心の一撃！ " + value.substring("Critical hit! ".length());
        // The length check keeps the bloodline non-empty and blocks the overlap case: for "You
        // have inherited blood." (25 chars) prefix 19 plus suffix 7 is 26, and substring(19, 18)
        // would throw.
        if (value.startsWith("You have inherited ") && value.endsWith(" blood.")
                && value.length() > "You have inherited ".length() + " blood.".length()) {
            String blood = value.substring("You have inherited ".length(), value.length() - " blood.".length());
            // For example "You have inherited Royal blood." gives "Royalの血を受け継ぎました。".
            return blood + "の血を受け継ぎました。";
        }
        // "Gas: 40" becomes "ガス: 40"; the match is case-sensitive and needs the space after the
        // colon.
        if (value.startsWith("Gas: ")) return "ガス: " + value.substring("Gas: ".length());
        return value;
    }
}
