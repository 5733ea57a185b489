/*
 * Translates dynamic in-game message text, most likely into Japanese, by sending it to rule-set
 * functions that each rewrite a string. Two routes exist. translateForKey uses the message's
 * translation key to pick exactly one rule set from OWNERS. translateAny is used when no usable
 * key exists: it tries the FALLBACK_ORDER list in turn and takes the first result that changes the
 * text. Both tables are built once when the class loads and are immutable afterwards, so the
 * public methods share only read-only state. Every failure path hands back the caller's original
 * text instead of throwing, so a broken rule set degrades to untranslated output.
 */
package com.ralvelia.kingdoms.dynamic;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class KingdomsDynamicTranslator {
    /**
     * Canonical locale form that isJapanese compares against: lower case, with an underscore
     * between language and region, so callers passing "ja-JP" or "JA_JP" still match.
     */
    public static final String JAPANESE = "ja_jp";
    // Rule sets tried in turn when the translation key is unknown.
    private static final List<UnaryOperator<String>> FALLBACK_ORDER = order();
    // Translation key -> rule set responsible for that key.
    private static final Map<String, UnaryOperator<String>> OWNERS = owners();

    /**
     * Only static members exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private KingdomsDynamicTranslator() {
    }

    /**
     * List.of keeps insertion order, and translateAny walks the list in that order and stops at
     * the first rule set that changes the text. Position is therefore precedence: if two rule sets
     * would both rewrite the same string, the earlier one wins and the later one is never
     * consulted for it. List.of also rejects null elements and cannot be modified after creation.
     */
    private static List<UnaryOperator<String>> order() {
        // The rule sets from KingdomsPacifyR194Rules to the end have no key in OWNERS, so they can
        // only be reached through translateAny. Every rule set before that point also owns at
        // least one key, which means text whose key is unknown can still reach it here.
        return List.of(KingdomsWorkStatusBoundsCombatRules::translate,
                KingdomsWorkStatusOrdersOptionsRules::translate,
                KingdomsWorkStatusAnimalSetupRules::translate,
                KingdomsWorkStatusActivityRules::translate,
                KingdomsWorkMiningMissingToolRules::translate,
                KingdomsWorkCombatTargetRules::translate,
                KingdomsWorkLoggingDecayCountRules::translate,
                KingdomsWorkLoggingLogCountRules::translate,
                KingdomsWorkBrewingCollectedOutputRules::translate,
                KingdomsWorkBrewingOrderSummaryRules::translate,
                KingdomsWorkBrewingIngredientRemainderRules::translate,
                KingdomsWorkAnimalBreedingOutputRules::translate,
                KingdomsWorkAnimalBreedingDropCountRules::translate,
                KingdomsWorkAnimalBreedingCompletedRules::translate,
                KingdomsWorkAnimalBreedingCullRules::translate,
                KingdomsWorkBuilderRoleConflictRules::translate,
                KingdomsWorkBuilderPreviewRules::translate,
                KingdomsWorkBuilderBlueprintRules::translate,
                KingdomsWorkBuilderProgressRules::translate,
                KingdomsWorkBuilderMaterialStorageRules::translate,
                KingdomsWorkBuilderSizeRules::translate,
                KingdomsWorkBuilderObstructionRules::translate,
                KingdomsWorkBuilderCompletionRules::translate,
                KingdomsWorkHuntingActiveTargetRules::translate,
                KingdomsWorkHuntingLootCountRules::translate,
                KingdomsWorkStorageAssignmentRules::translate,
                KingdomsWorkStorageCountRules::translate,
                KingdomsWorkPaymentStorageRules::translate,
                KingdomsWorkEarningsDepositRules::translate,
                KingdomsWorkStorageSelectedChangeRules::translate,
                KingdomsWorkCookingLoadRules::translate,
                KingdomsWorkCookingCollectRules::translate,
                KingdomsWorkCraftsmanCraftedModeRules::translate,
                KingdomsWorkCookingCraftedFoodRules::translate,
                KingdomsWorkSmeltingLoadRules::translate,
                KingdomsWorkSmeltingCollectRules::translate,
                KingdomsWorkCourierCollectedItemsRules::translate,
                KingdomsDuelR177Rules::translate,
                KingdomsDuelR178Rules::translate,
                KingdomsDuelR180Rules::translate,
                KingdomsDuelR181Rules::translate,
                KingdomsAllegianceR182Rules::translate,
                KingdomsAllegianceR183Rules::translate,
                KingdomsStudyR185Rules::translate,
                KingdomsPacifyR194Rules::translate,
                KingdomsPacifyR195Rules::translate,
                KingdomsProfMsgR254Rules::translate,
                KingdomsProfMsgR255Rules::translate,
                KingdomsProfMsgR256Rules::translate,
                KingdomsProfMsgR257Rules::translate,
                KingdomsProfMsgR258Rules::translate,
                KingdomsProfMsgR259Rules::translate,
                KingdomsProfMsgR260Rules::translate,
                KingdomsGlobalLinesR261Rules::translate,
                KingdomsGlobalLinesR262Rules::translate,
                KingdomsProfLinesR263Rules::translate,
                KingdomsGiftMsgR264Rules::translate,
                KingdomsStoryHintR265Rules::translate,
                KingdomsContainerMsgR266Rules::translate,
                KingdomsTradeMsgR267Rules::translate,
                KingdomsHireMsgR268Rules::translate,
                KingdomsHireContractR269Rules::translate,
                KingdomsForcedDialogueR293Rules::translate,
                KingdomsForcedDialogueR294Rules::translate,
                KingdomsShareStoryR311Rules::translate,
                KingdomsShareStoryStyledR314Rules::translate,
                KingdomsGlobalLinesStyledR315Rules::translate,
                KingdomsGlobalMsgStyledR316Rules::translate,
                KingdomsTradeMsgStyledR317Rules::translate,
                KingdomsStoryHintStyledR318Rules::translate,
                KingdomsForcedStyledR319Rules::translate,
                KingdomsPacifyStyledR320Rules::translate,
                KingdomsProfStyledR321Rules::translate,
                KingdomsOptionDynR322Rules::translate);
    }

    /**
     * Map.ofEntries throws IllegalArgumentException on a duplicate key. Because this runs in a
     * static initializer, adding the same key twice makes class loading fail, and every later use
     * of the class fails with it. Keys are matched exactly and case-sensitively, and several keys
     * may share one rule set. The map's iteration order is unspecified, but the class only ever
     * looks up single keys, so that does not matter. Every rule set referenced here also appears
     * in FALLBACK_ORDER.
     */
    private static Map<String, UnaryOperator<String>> owners() {
        // Example lookups: "duel.challenge.first" and "duel.challenge.rematch" both resolve to
        // KingdomsDuelR177Rules::translate, while "duel.challenge.confirm" resolves to
        // KingdomsDuelR178Rules::translate. A key such as "duel.challenge.First" differs only in
        // case, but it is absent and so resolves to nothing.
        return Map.ofEntries(Map.entry("allegiance.answer.here_foreign", KingdomsAllegianceR183Rules::translate),
                Map.entry("allegiance.answer.here_home", KingdomsAllegianceR183Rules::translate),
                Map.entry("allegiance.answer.here_party", KingdomsAllegianceR183Rules::translate),
                Map.entry("allegiance.answer.here_visiting", KingdomsAllegianceR183Rules::translate),
                Map.entry("allegiance.answer.home_away", KingdomsAllegianceR182Rules::translate),
                Map.entry("allegiance.answer.home_here", KingdomsAllegianceR182Rules::translate),
                Map.entry("duel.challenge.confirm", KingdomsDuelR178Rules::translate),
                Map.entry("duel.challenge.first", KingdomsDuelR177Rules::translate),
                Map.entry("duel.challenge.refusal.cooldown", KingdomsDuelR180Rules::translate),
                Map.entry("duel.challenge.rematch", KingdomsDuelR177Rules::translate),
                Map.entry("duel.challenge.starting", KingdomsDuelR178Rules::translate),
                Map.entry("duel.challenge.wager", KingdomsDuelR178Rules::translate),
                Map.entry("duel.reaction.gloat", KingdomsDuelR177Rules::translate),
                Map.entry("duel.reaction.sulk", KingdomsDuelR177Rules::translate),
                Map.entry("duel.story.draw", KingdomsDuelR181Rules::translate),
                Map.entry("duel.story.player_win", KingdomsDuelR181Rules::translate),
                Map.entry("duel.story.villager_win", KingdomsDuelR181Rules::translate),
                Map.entry("interaction.earnings.deposited_all", KingdomsWorkEarningsDepositRules::translate),
                Map.entry("interaction.earnings.deposited_partial", KingdomsWorkEarningsDepositRules::translate),
                Map.entry("interaction.payment_storage.assigned_count", KingdomsWorkPaymentStorageRules::translate),
                Map.entry("interaction.payment_storage.removed_count", KingdomsWorkPaymentStorageRules::translate),
                Map.entry("interaction.storage.assign_result.assigned", KingdomsWorkStorageAssignmentRules::translate),
                Map.entry("interaction.storage.assign_result.assigned_types", KingdomsWorkStorageAssignmentRules::translate),
                Map.entry("interaction.storage.assigned_count", KingdomsWorkStorageCountRules::translate),
                Map.entry("interaction.storage.removed_count", KingdomsWorkStorageCountRules::translate),
                Map.entry("interaction.storage.selected_changed_count", KingdomsWorkStorageSelectedChangeRules::translate),
                Map.entry("interaction.storage.selected_removed_count", KingdomsWorkStorageSelectedChangeRules::translate),
                Map.entry("interaction.study.busy", KingdomsStudyR185Rules::translate),
                Map.entry("interaction.study.cooldown", KingdomsStudyR185Rules::translate),
                Map.entry("interaction.study.maxed", KingdomsStudyR185Rules::translate),
                Map.entry("interaction.study.started", KingdomsStudyR185Rules::translate),
                Map.entry("interaction.work.activity.collecting_output", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.depositing", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.finding_chain_target", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.moving_to_storage", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.moving_to_target", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.paused_storage_full", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.validating_target", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.activity.working", KingdomsWorkStatusActivityRules::translate),
                Map.entry("interaction.work.animal_breeding.collected_animal_drops", KingdomsWorkAnimalBreedingDropCountRules::translate),
                Map.entry("interaction.work.animal_breeding.collected_eggs", KingdomsWorkAnimalBreedingOutputRules::translate),
                Map.entry("interaction.work.animal_breeding.completed", KingdomsWorkAnimalBreedingCompletedRules::translate),
                Map.entry("interaction.work.animal_breeding.culled_animal", KingdomsWorkAnimalBreedingCullRules::translate),
                Map.entry("interaction.work.animal_breeding.culling", KingdomsWorkAnimalBreedingCullRules::translate),
                Map.entry("interaction.work.animal_breeding.milked_animal", KingdomsWorkAnimalBreedingOutputRules::translate),
                Map.entry("interaction.work.animal_breeding.moving_to_cull_target", KingdomsWorkAnimalBreedingCullRules::translate),
                Map.entry("interaction.work.animal_breeding.sheared_sheep", KingdomsWorkAnimalBreedingOutputRules::translate),
                Map.entry("interaction.work.brewing.collected_ingredient_remainder", KingdomsWorkBrewingIngredientRemainderRules::translate),
                Map.entry("interaction.work.brewing.collected_output", KingdomsWorkBrewingCollectedOutputRules::translate),
                Map.entry("interaction.work.brewing.order_summary", KingdomsWorkBrewingOrderSummaryRules::translate),
                Map.entry("interaction.work.builder.already_building", KingdomsWorkBuilderPreviewRules::translate),
                Map.entry("interaction.work.builder.already_hired_for_other_job", KingdomsWorkBuilderRoleConflictRules::translate),
                Map.entry("interaction.work.builder.blocked_entity", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.blocked_existing", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.blocked_support", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.blueprint_ready", KingdomsWorkBuilderBlueprintRules::translate),
                Map.entry("interaction.work.builder.cancel_refund_unavailable", KingdomsWorkBuilderCompletionRules::translate),
                Map.entry("interaction.work.builder.cancelled_refund", KingdomsWorkBuilderProgressRules::translate),
                Map.entry("interaction.work.builder.complete", KingdomsWorkBuilderCompletionRules::translate),
                Map.entry("interaction.work.builder.missing_clear_tool", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.missing_placement_tool", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.moving_to_material_storage", KingdomsWorkBuilderMaterialStorageRules::translate),
                Map.entry("interaction.work.builder.moving_to_site", KingdomsWorkBuilderCompletionRules::translate),
                Map.entry("interaction.work.builder.need_blueprint_payment", KingdomsWorkBuilderBlueprintRules::translate),
                Map.entry("interaction.work.builder.need_payment", KingdomsWorkBuilderPreviewRules::translate),
                Map.entry("interaction.work.builder.path_blocked", KingdomsWorkBuilderObstructionRules::translate),
                Map.entry("interaction.work.builder.placed_block", KingdomsWorkBuilderCompletionRules::translate),
                Map.entry("interaction.work.builder.placement_failed", KingdomsWorkBuilderCompletionRules::translate),
                Map.entry("interaction.work.builder.preview", KingdomsWorkBuilderPreviewRules::translate),
                Map.entry("interaction.work.builder.preview_blocked", KingdomsWorkBuilderPreviewRules::translate),
                Map.entry("interaction.work.builder.started", KingdomsWorkBuilderProgressRules::translate),
                Map.entry("interaction.work.builder.started_waiting_materials", KingdomsWorkBuilderProgressRules::translate),
                Map.entry("interaction.work.builder.status_summary", KingdomsWorkBuilderProgressRules::translate),
                Map.entry("interaction.work.builder.too_large", KingdomsWorkBuilderSizeRules::translate),
                Map.entry("interaction.work.builder.waiting_material_storage_unreachable", KingdomsWorkBuilderMaterialStorageRules::translate),
                Map.entry("interaction.work.builder.waiting_materials", KingdomsWorkBuilderProgressRules::translate),
                Map.entry("interaction.work.builder.waiting_materials_at_storage", KingdomsWorkBuilderMaterialStorageRules::translate),
                Map.entry("interaction.work.combat.active.attack_all", KingdomsWorkCombatTargetRules::translate),
                Map.entry("interaction.work.combat.active.guard", KingdomsWorkCombatTargetRules::translate),
                Map.entry("interaction.work.combat.active.hunting", KingdomsWorkCombatTargetRules::translate),
                Map.entry("interaction.work.combat.active.roaming", KingdomsWorkCombatTargetRules::translate),
                Map.entry("interaction.work.configure.requires_role", KingdomsWorkStatusAnimalSetupRules::translate),
                Map.entry("interaction.work.cooking.collected_fuel_remainder", KingdomsWorkCookingCollectRules::translate),
                Map.entry("interaction.work.cooking.collected_output", KingdomsWorkCookingCollectRules::translate),
                Map.entry("interaction.work.cooking.crafted_food", KingdomsWorkCookingCraftedFoodRules::translate),
                Map.entry("interaction.work.cooking.loaded_fuel", KingdomsWorkCookingLoadRules::translate),
                Map.entry("interaction.work.cooking.loaded_input", KingdomsWorkCookingLoadRules::translate),
                Map.entry("interaction.work.courier.collected_items", KingdomsWorkCourierCollectedItemsRules::translate),
                Map.entry("interaction.work.craftsman.crafted", KingdomsWorkCraftsmanCraftedModeRules::translate),
                Map.entry("interaction.work.craftsman.mode_changed", KingdomsWorkCraftsmanCraftedModeRules::translate),
                Map.entry("interaction.work.hunting.active.all", KingdomsWorkHuntingActiveTargetRules::translate),
                Map.entry("interaction.work.hunting.active.animals", KingdomsWorkHuntingActiveTargetRules::translate),
                Map.entry("interaction.work.hunting.active.hostiles", KingdomsWorkHuntingActiveTargetRules::translate),
                Map.entry("interaction.work.hunting.active.players", KingdomsWorkHuntingActiveTargetRules::translate),
                Map.entry("interaction.work.hunting.active.selected", KingdomsWorkHuntingActiveTargetRules::translate),
                Map.entry("interaction.work.hunting.collected_loot", KingdomsWorkHuntingLootCountRules::translate),
                Map.entry("interaction.work.logging.collected_decay_drops", KingdomsWorkLoggingDecayCountRules::translate),
                Map.entry("interaction.work.logging.completed", KingdomsWorkLoggingLogCountRules::translate),
                Map.entry("interaction.work.mining.missing_tool.excavate_area", KingdomsWorkMiningMissingToolRules::translate),
                Map.entry("interaction.work.mining.missing_tool.exposed_ores", KingdomsWorkMiningMissingToolRules::translate),
                Map.entry("interaction.work.smelting.collected_fuel_remainder", KingdomsWorkSmeltingCollectRules::translate),
                Map.entry("interaction.work.smelting.collected_output", KingdomsWorkSmeltingCollectRules::translate),
                Map.entry("interaction.work.smelting.loaded_fuel", KingdomsWorkSmeltingLoadRules::translate),
                Map.entry("interaction.work.smelting.loaded_input", KingdomsWorkSmeltingLoadRules::translate),
                Map.entry("interaction.work.status.animal_breeding_target", KingdomsWorkStatusAnimalSetupRules::translate),
                Map.entry("interaction.work.status.animal_handling_config", KingdomsWorkStatusAnimalSetupRules::translate),
                Map.entry("interaction.work.status.bounds", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.center_reset_to_villager", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.center_set_here", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.combat_orders", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.custom_box", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.custom_box_capped", KingdomsWorkStatusBoundsCombatRules::translate),
                Map.entry("interaction.work.status.farming_option", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.hunting_orders", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.hunting_target", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.logging_filter", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.logging_option", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.mining_orders", KingdomsWorkStatusOrdersOptionsRules::translate),
                Map.entry("interaction.work.status.no_extra_setup", KingdomsWorkStatusAnimalSetupRules::translate));
    }

    public static boolean isJapanese(String locale) {
        return locale != null && JAPANESE.equals(locale.toLowerCase(Locale.ROOT).replace('-', '_'));
    }

    /**
     * True only when the exact key appears in OWNERS. The null check comes first because the
     * immutable maps from Map.ofEntries throw NullPointerException when asked about a null key,
     * rather than returning false.
     */
    public static boolean handlesKey(String key) {
        return key != null && OWNERS.containsKey(key);
    }

    /**
     * Looks up the single rule set that owns the key, applies it, and returns its output. In every
     * other case the input text comes back unchanged. This method never consults FALLBACK_ORDER,
     * so callers that want the fallback for unowned keys must call translateAny themselves, for
     * example after handlesKey returns false.
     */
    public static String translateForKey(String key, String text) {
        // The null-key check must come before OWNERS.get, because that lookup throws on null.
        // Empty text is returned as-is and never reaches a rule set, so rule sets need not handle
        // the empty string.
        if (key == null || text == null || text.isEmpty()) return text;
        UnaryOperator<String> translator = OWNERS.get(key);
        // An unowned key produces the original text untranslated, not an attempt against the other
        // rule sets.
        if (translator == null) return text;
        try {
            // The rule set's output is taken even if it equals the input, because here an
            // unchanged string simply means the owning rule had nothing to rewrite.
            String translated = translator.apply(text);
            // A rule set returning null is treated the same as "no translation", so a null
            // input-derived value never leaks to the caller.
            return translated == null ? text : translated;
        } catch (RuntimeException ignored) {
            return text;
        }
    }

    // Returns the first result that differs from the input; failing rule sets are skipped.
    public static String translateAny(String text) {
        // Same guard as translateForKey: null or empty text short-circuits before any rule set
        // runs, so "" is returned as "" and null as null.
        if (text == null || text.isEmpty()) return text;
        // The traversal follows FALLBACK_ORDER's fixed order, so the work-status rule sets are
        // tried before the job-specific, duel and later message rule sets. For text no rule set
        // recognizes, every rule set in the list is applied once before the text is returned.
        for (UnaryOperator<String> translator : FALLBACK_ORDER) {
            try {
                // Each rule set receives the original text, not the output of a previous attempt,
                // so rewrites never chain across rule sets.
                String translated = translator.apply(text);
                // A result equal to the input is taken to mean "not mine", and the loop moves on.
                // For example, if the first rule set returns the text unchanged and the second
                // returns a rewritten string, the second's output is returned immediately and the
                // third is never called. The comparison uses equals, so a rule set may return a
                // new String object with the same content and still count as no match.
                if (translated != null && !translated.equals(text)) return translated;
            } catch (RuntimeException ignored) {
            }
        }
        // Reached when every rule set either returned null, returned the same content, or threw a
        // RuntimeException; the caller then gets its original text back.
        return text;
    }
}
