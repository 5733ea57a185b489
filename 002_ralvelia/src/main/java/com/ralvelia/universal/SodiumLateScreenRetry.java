/*
 * Swaps particle option labels on the open video settings screen for Japanese text. It is driven
 * by repeated calls to onRenderPost, which checks the screen class and the language, then walks
 * the config tree through patchParticleOptions and patchOneOption. Each particle option id is
 * turned into a translation key and looked up first in the built-in vanilla table, then in maps
 * read by reflection from SodiumParticleKeyFallback. A literal Component is then written into the
 * option's name field and checked by reading getName back. Static fields hold the current screen
 * instance, a pass count capped at twelve, once-only log flags and the first error seen, and every
 * pass reads and writes them.
 */
package com.ralvelia.universal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Late in-screen repair for Sodium's Video Settings particle options.
 *
 * <p>While Sodium's Video Settings screen is open and the game language is
 * Japanese, this replaces the Component in the name field of Sodium Extra
 * particle options with a Japanese literal. If a plain field write does not
 * take effect, it falls back to writing the field through Unsafe.</p>
 */
public final class SodiumLateScreenRetry {
    /**
     * Compared by exact string equality with the runtime class name of the current screen, so a
     * subclass or wrapper of that screen never passes the check in onRenderPost.
     */
    private static final String SODIUM_SCREEN = "net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen";
    /**
     * Loaded by name on every pass; its public static CONFIG field is the root of the option tree
     * that patchParticleOptions walks.
     */
    private static final String CONFIG_MANAGER = "net.caffeinemc.mods.sodium.client.config.ConfigManager";
    /**
     * Only option ids starting with this prefix are patched; the rest of the id, e.g.
     * "minecraft.flame", becomes the tail of the translation key.
     */
    private static final String PARTICLE_PREFIX = "sodium-extra:particle.options.particles.";
    /**
     * Shared prefix of every lookup key; also used after a write to detect a getter that still
     * returns a raw translation key instead of text.
     */
    private static final String TRANSLATION_PREFIX = "options.particles.";

    /**
     * Keyed by the full translation key with namespace, and consulted before the reviewed maps, so
     * an entry here wins over them. It is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, String> VANILLA_PARTICLE_JA = new HashMap<>();
    /**
     * The three reviewed maps stay null until ensureReviewedMaps reads them from
     * SodiumParticleKeyFallback's static fields; they then refer to the same map objects those
     * fields held.
     */
    private static Map<String, String> REVIEWED_EXACT;
    private static Map<String, String> REVIEWED_PATH_EXACT;
    private static Map<String, String> REVIEWED_TOKENS;
    /**
     * Keyed by the bare particle path with the namespace removed, e.g. "energy_burst";
     * japaneseFallbackName checks it before splitting a path into words.
     */
    private static final Map<String, String> EXTRA_PATH_JA = new HashMap<>();
    /**
     * Keyed by one lowercase word from an underscore-split path; filled from the two arrays at the
     * end of the static block.
     */
    private static final Map<String, String> EXTRA_TOKEN_JA = new HashMap<>();
    /**
     * Set.of rejects duplicate elements by throwing during class initialization, so any word added
     * here must be new to the set.
     */
    private static final Set<String> ACRONYMS = Set.of("aoe", "cpu", "dna", "em", "fps", "fx", "gpu", "gui", "hud", "nbt", "rcs", "rgb", "rgba", "tnt", "xp");

    static {
        // Every key here uses the minecraft namespace; the id
        // sodium-extra:particle.options.particles.minecraft.flame becomes
        // options.particles.minecraft.flame and is found directly.
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.ambient_entity_effect", "\u74B0\u5883\u306B\u3088\u308B\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u52B9\u679C");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.angry_villager", "\u6012\u3063\u3066\u3044\u308B\u6751\u4EBA");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.ash", "\u7070");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.barrier", "\u30D0\u30EA\u30A2");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.block", "\u30D6\u30ED\u30C3\u30AF");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.block_crumble", "\u30D6\u30ED\u30C3\u30AF\u306E\u5D29\u58CA");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.block_marker", "\u30D6\u30ED\u30C3\u30AF\u30DE\u30FC\u30AB\u30FC");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.bubble", "\u6CE1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.bubble_column_up", "\u4E0A\u6607\u3059\u308B\u6CE1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.bubble_pop", "\u306F\u3058\u3051\u308B\u6CE1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.campfire_cosy_smoke", "\u711A\u304D\u706B\u306E\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.campfire_signal_smoke", "\u711A\u304D\u706B\u306E\u306E\u308D\u3057\u306E\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.cherry_leaves", "\u685C\u306E\u8449");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.cloud", "\u96F2");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.composter", "\u30B3\u30F3\u30DD\u30B9\u30BF\u30FC");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.copper_fire_flame", "\u9285\u306E\u708E");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.crimson_spore", "\u771F\u7D05\u306E\u80DE\u5B50");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.crit", "\u30AF\u30EA\u30C6\u30A3\u30AB\u30EB\u653B\u6483");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.current_down", "\u4E0B\u964D\u3059\u308B\u6CE1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.damage_indicator", "\u30C0\u30E1\u30FC\u30B8\u30A4\u30F3\u30B8\u30B1\u30FC\u30BF\u30FC");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dolphin", "\u30A4\u30EB\u30AB");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dragon_breath", "\u30C9\u30E9\u30B4\u30F3\u30D6\u30EC\u30B9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_dripstone_lava", "\u937E\u4E73\u77F3\u306E\u6EB6\u5CA9\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_dripstone_water", "\u937E\u4E73\u77F3\u306E\u6C34\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_honey", "\u30CF\u30C1\u30DF\u30C4\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_lava", "\u6EB6\u5CA9\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_obsidian_tear", "\u6CE3\u304F\u9ED2\u66DC\u77F3\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dripping_water", "\u6C34\u306E\u6EF4\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dust", "\u30EC\u30C3\u30C9\u30B9\u30C8\u30FC\u30F3\u306E\u8D64\u3044\u5875");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dust_color_transition", "\u305D\u306E\u4ED6\u306E\u8272\u306E\u5875");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dust_pillar", "\u5875\u306E\u67F1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.dust_plume", "\u821E\u3044\u4E0A\u304C\u308B\u5875");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.effect", "\u30B9\u30C6\u30FC\u30BF\u30B9\u52B9\u679C");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.egg_crack", "\u5375\u306E\u7834\u7247");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.elder_guardian", "\u30A8\u30EB\u30C0\u30FC\u30AC\u30FC\u30C7\u30A3\u30A2\u30F3");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.electric_spark", "\u96FB\u6C17\u306E\u706B\u82B1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.enchant", "\u30A8\u30F3\u30C1\u30E3\u30F3\u30C8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.enchanted_hit", "\u30A8\u30F3\u30C1\u30E3\u30F3\u30C8\u653B\u6483");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.end_rod", "\u30A8\u30F3\u30C9\u30ED\u30C3\u30C9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.entity_effect", "\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u306E\u30B9\u30C6\u30FC\u30BF\u30B9\u52B9\u679C");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.explosion", "\u7206\u767A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.explosion_emitter", "\u5927\u304D\u306A\u7206\u767A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_dripstone_lava", "\u937E\u4E73\u77F3\u304B\u3089\u843D\u3061\u308B\u6EB6\u5CA9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_dripstone_water", "\u937E\u4E73\u77F3\u304B\u3089\u843D\u3061\u308B\u6C34");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_dust", "\u843D\u4E0B\u3057\u3066\u3044\u308B\u5875");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_honey", "\u843D\u4E0B\u3059\u308B\u30CF\u30C1\u30DF\u30C4");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_lava", "\u843D\u4E0B\u3059\u308B\u6EB6\u5CA9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_nectar", "\u843D\u4E0B\u3059\u308B\u871C");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_obsidian_tear", "\u843D\u4E0B\u3059\u308B\u6CE3\u304F\u9ED2\u66DC\u77F3\u306E\u6D99");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_spore_blossom", "\u843D\u4E0B\u3059\u308B\u80DE\u5B50\u306E\u82B1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.falling_water", "\u843D\u4E0B\u3059\u308B\u6C34");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.firefly", "\u30DB\u30BF\u30EB");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.firework", "\u82B1\u706B");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.fishing", "\u91E3\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.flame", "\u708E");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.flash", "\u9583\u5149");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.glow", "\u767A\u5149");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.glow_squid_ink", "\u30D2\u30AB\u30EA\u30A4\u30AB\u306E\u30A4\u30AB\u30B9\u30DF");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.gust", "\u7A81\u98A8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.gust_emitter_large", "\u5927\u304D\u306A\u7A81\u98A8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.gust_emitter_small", "\u5C0F\u3055\u306A\u7A81\u98A8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.happy_villager", "\u559C\u3093\u3067\u3044\u308B\u6751\u4EBA");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.heart", "\u30CF\u30FC\u30C8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.infested", "\u866B\u98DF\u3044");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.instant_effect", "\u5373\u6642\u52B9\u679C");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.item", "\u30A2\u30A4\u30C6\u30E0");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.item_cobweb", "\u8718\u86DB\u306E\u5DE3");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.item_slime", "\u30B9\u30E9\u30A4\u30E0");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.item_snowball", "\u96EA\u7389");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.landing_honey", "\u7740\u5730\u3057\u305F\u30CF\u30C1\u30DF\u30C4");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.landing_lava", "\u7740\u5730\u3057\u305F\u6EB6\u5CA9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.landing_obsidian_tear", "\u7740\u5730\u3057\u305F\u6CE3\u304F\u9ED2\u66DC\u77F3\u306E\u6D99");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.large_smoke", "\u5927\u304D\u306A\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.lava", "\u6EB6\u5CA9");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.light_block", "\u30E9\u30A4\u30C8\u30D6\u30ED\u30C3\u30AF");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.mycelium", "\u83CC\u7CF8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.nautilus", "\u30AA\u30A6\u30E0\u30AC\u30A4");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.note", "\u97F3\u7B26");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.ominous_spawning", "\u4E88\u611F\u306E\u51FA\u73FE");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.pale_oak_leaves", "\u30DA\u30FC\u30EB\u30AA\u30FC\u30AF\u306E\u8449");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.poof", "\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.portal", "\u30DD\u30FC\u30BF\u30EB");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.raid_omen", "\u8972\u6483\u306E\u4E88\u611F");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.rain", "\u96E8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.reverse_portal", "\u9006\u5411\u304D\u30DD\u30FC\u30BF\u30EB");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.scrape", "\u524A\u308A\u53D6\u308A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sculk_charge", "\u30B9\u30AB\u30EB\u30AF\u30C1\u30E3\u30FC\u30B8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sculk_charge_pop", "\u30B9\u30AB\u30EB\u30AF\u30C1\u30E3\u30FC\u30B8\u306E\u7834\u88C2");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sculk_soul", "\u30B9\u30AB\u30EB\u30AF\u306E\u9B42");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.shriek", "\u30B9\u30AB\u30EB\u30AF\u306E\u91D1\u5207\u308A\u58F0");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.small_flame", "\u5C0F\u3055\u306A\u708E");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.small_gust", "\u5C0F\u3055\u3044\u7A81\u98A8");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.smoke", "\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sneeze", "\u304F\u3057\u3083\u307F");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.snowflake", "\u96EA\u306E\u7D50\u6676");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sonic_boom", "\u30BD\u30CB\u30C3\u30AF\u30D6\u30FC\u30E0");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.soul", "\u9B42");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.soul_fire_flame", "\u9B42\u306E\u708E");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.spit", "\u3064\u3070");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.splash", "\u6C34\u3057\u3076\u304D");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.spore_blossom_air", "\u80DE\u5B50\u306E\u82B1\u306E\u80DE\u5B50");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.squid_ink", "\u30A4\u30AB\u30B9\u30DF");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.sweep_attack", "\u5263\u306E\u306A\u304E\u6255\u3044\u653B\u6483");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.tinted_leaves", "\u8272\u4ED8\u304D\u306E\u8449");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.totem_of_undying", "\u4E0D\u6B7B\u306E\u30C8\u30FC\u30C6\u30E0");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.trail", "\u8ECC\u8DE1");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.trial_omen", "\u8A66\u7DF4\u306E\u4E88\u611F");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.trial_spawner_detection", "\u8A66\u7DF4\u306E\u30B9\u30DD\u30ca\u30FC\u306E\u691C\u77E5");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.trial_spawner_detection_ominous", "\u4E0D\u5409\u306A\u8A66\u7DF4\u306E\u30B9\u30DD\u30ca\u30FC\u306E\u691C\u77E5");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.underwater", "\u6C34\u4E2D");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.vault_connection", "\u5B9D\u7269\u5EAB\u306E\u63A5\u7D9A");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.vibration", "\u632F\u52D5");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.warped_spore", "\u6B6A\u3093\u3060\u80DE\u5B50");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.wax_off", "\u30EF\u30C3\u30AF\u30B9\u3092\u306F\u304C\u3059");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.wax_on", "\u30EF\u30C3\u30AF\u30B9\u3092\u3064\u3051\u308B");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.white_ash", "\u767D\u3044\u7070");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.white_smoke", "\u767D\u3044\u7159");
        VANILLA_PARTICLE_JA.put("options.particles.minecraft.witch", "\u30A6\u30A3\u30C3\u30C1");

        // Entries match a whole path only; a path such as energy_burst_large misses here even
        // though energy_burst is present, and falls through to per-word translation.
        EXTRA_PATH_JA.put("circle", "円");
        EXTRA_PATH_JA.put("circle_lightning", "円形稲妻");
        EXTRA_PATH_JA.put("cursed_algiz", "呪われたアルギズ");
        EXTRA_PATH_JA.put("cursed_flame", "呪われた炎");
        EXTRA_PATH_JA.put("cursed_mark", "呪いの印");
        EXTRA_PATH_JA.put("custom_smoke", "カスタム煙");
        EXTRA_PATH_JA.put("desert_glyph", "砂漠のグリフ");
        EXTRA_PATH_JA.put("em_pulse", "電磁パルス");
        EXTRA_PATH_JA.put("flare_explode", "フレア爆発");
        EXTRA_PATH_JA.put("gathering_water", "水の集積");
        EXTRA_PATH_JA.put("ignis_abyss_explode", "イグニス・アビス爆発");
        EXTRA_PATH_JA.put("ignis_explode", "イグニス爆発");
        EXTRA_PATH_JA.put("ignis_soul_explode", "イグニス・ソウル爆発");
        EXTRA_PATH_JA.put("ignis_soul_swing", "イグニス・ソウルスイング");
        EXTRA_PATH_JA.put("ignis_swing", "イグニス・スイング");
        EXTRA_PATH_JA.put("light_track", "光の軌跡");
        EXTRA_PATH_JA.put("light_trail", "光の軌跡");
        EXTRA_PATH_JA.put("blur", "ブラー");
        EXTRA_PATH_JA.put("blink", "瞬間移動");
        EXTRA_PATH_JA.put("drip_colored", "色付きの滴");
        EXTRA_PATH_JA.put("colored_drip", "色付きの滴");
        EXTRA_PATH_JA.put("energy", "エネルギー");
        EXTRA_PATH_JA.put("energy_burst", "エネルギー噴出");
        EXTRA_PATH_JA.put("energy_core", "エネルギーコア");
        EXTRA_PATH_JA.put("guardian_beam", "ガーディアンビーム");
        EXTRA_PATH_JA.put("guardian_cloud", "ガーディアン雲");
        EXTRA_PATH_JA.put("guardian_projectile", "ガーディアン投射体");
        EXTRA_PATH_JA.put("line", "ライン");
        EXTRA_PATH_JA.put("line_indicator", "ラインインジケーター");
        EXTRA_PATH_JA.put("fire_spark", "火花");
        EXTRA_PATH_JA.put("fire_sparks", "火花");
        EXTRA_PATH_JA.put("magic_circle", "魔法陣");
        EXTRA_PATH_JA.put("fire_circle", "炎の円");
        EXTRA_PATH_JA.put("smoke_ring", "煙の輪");
        EXTRA_PATH_JA.put("energy_wave", "エネルギー波");
        EXTRA_PATH_JA.put("energy_pulse", "エネルギーパルス");
        EXTRA_PATH_JA.put("energy_spark", "エネルギー火花");
        EXTRA_PATH_JA.put("energy_beam", "エネルギービーム");
        EXTRA_PATH_JA.put("energy_orb", "エネルギーオーブ");
        EXTRA_PATH_JA.put("dark_energy", "闇のエネルギー");
        EXTRA_PATH_JA.put("soul_fire", "ソウル炎");
        EXTRA_PATH_JA.put("soul_flame", "ソウル炎");
        EXTRA_PATH_JA.put("soul_smoke", "ソウルの煙");
        EXTRA_PATH_JA.put("portal_ring", "ポータルリング");
        EXTRA_PATH_JA.put("portal_spark", "ポータルの火花");
        EXTRA_PATH_JA.put("magic_spark", "魔法の火花");
        EXTRA_PATH_JA.put("magic_smoke", "魔法の煙");
        EXTRA_PATH_JA.put("magic_burst", "魔法噴出");
        EXTRA_PATH_JA.put("water_splash", "水しぶき");
        EXTRA_PATH_JA.put("water_drop", "水滴");
        EXTRA_PATH_JA.put("water_drip", "水滴");
        EXTRA_PATH_JA.put("lava_splash", "溶岩の飛沫");
        EXTRA_PATH_JA.put("lava_drop", "溶岩の滴");
        EXTRA_PATH_JA.put("poison_cloud", "毒雲");
        EXTRA_PATH_JA.put("poison_splash", "毒の飛沫");
        EXTRA_PATH_JA.put("blood_splash", "血しぶき");
        EXTRA_PATH_JA.put("blood_drop", "血の滴");
        EXTRA_PATH_JA.put("blood_mist", "血の霧");
        EXTRA_PATH_JA.put("ice_shard", "氷の破片");
        EXTRA_PATH_JA.put("ice_spark", "氷の火花");
        EXTRA_PATH_JA.put("frost_cloud", "霜の雲");
        EXTRA_PATH_JA.put("frost_breath", "冷気の息");
        EXTRA_PATH_JA.put("light_beam", "光線");
        EXTRA_PATH_JA.put("light_ray", "光線");
        EXTRA_PATH_JA.put("light_orb", "光のオーブ");
        EXTRA_PATH_JA.put("lightning_arc", "稲妻のアーク");
        EXTRA_PATH_JA.put("lightning_bolt", "稲妻");
        EXTRA_PATH_JA.put("lightning_spark", "稲妻の火花");
        EXTRA_PATH_JA.put("shock_wave", "衝撃波");
        EXTRA_PATH_JA.put("shockwave", "衝撃波");
        EXTRA_PATH_JA.put("explosion_ring", "爆発リング");
        EXTRA_PATH_JA.put("explosion_smoke", "爆発の煙");
        EXTRA_PATH_JA.put("explosion_spark", "爆発の火花");
        EXTRA_PATH_JA.put("spark_trail", "火花の軌跡");
        EXTRA_PATH_JA.put("flame_trail", "炎の軌跡");
        EXTRA_PATH_JA.put("smoke_trail", "煙の軌跡");
        EXTRA_PATH_JA.put("projectile_trail", "投射体の軌跡");
        EXTRA_PATH_JA.put("spell_circle", "魔法陣");
        EXTRA_PATH_JA.put("spell_trail", "魔法の軌跡");
        EXTRA_PATH_JA.put("spell_impact", "魔法の衝撃");
        EXTRA_PATH_JA.put("spell_cast", "魔法発動");
        EXTRA_PATH_JA.put("heal", "回復");
        EXTRA_PATH_JA.put("healing", "回復");
        EXTRA_PATH_JA.put("healing_aura", "回復オーラ");
        EXTRA_PATH_JA.put("healing_circle", "回復の魔法陣");
        EXTRA_PATH_JA.put("teleport", "テレポート");
        EXTRA_PATH_JA.put("teleport_in", "テレポート出現");
        EXTRA_PATH_JA.put("teleport_out", "テレポート消失");
        EXTRA_PATH_JA.put("warp", "ワープ");
        EXTRA_PATH_JA.put("warp_trail", "ワープの軌跡");
        EXTRA_PATH_JA.put("dash", "ダッシュ");
        EXTRA_PATH_JA.put("slash", "斬撃");
        EXTRA_PATH_JA.put("slash_trail", "斬撃の軌跡");
        EXTRA_PATH_JA.put("sword_slash", "剣の斬撃");
        EXTRA_PATH_JA.put("hit", "命中");
        EXTRA_PATH_JA.put("critical_hit", "クリティカルヒット");
        EXTRA_PATH_JA.put("impact", "衝撃");
        EXTRA_PATH_JA.put("impact_spark", "衝撃の火花");
        EXTRA_PATH_JA.put("dust_cloud", "塵の雲");
        EXTRA_PATH_JA.put("dust_ring", "塵の輪");
        EXTRA_PATH_JA.put("dust_trail", "塵の軌跡");
        EXTRA_PATH_JA.put("leaf", "葉");
        EXTRA_PATH_JA.put("leaves", "葉");
        EXTRA_PATH_JA.put("leaf_fall", "落ち葉");
        EXTRA_PATH_JA.put("leaf_falling", "落ち葉");
        EXTRA_PATH_JA.put("rain_drop", "雨滴");
        EXTRA_PATH_JA.put("snow_flake", "雪片");
        EXTRA_PATH_JA.put("snowflake", "雪片");
        EXTRA_PATH_JA.put("wind_line", "風のライン");
        EXTRA_PATH_JA.put("wind_ring", "風の輪");
        EXTRA_PATH_JA.put("wind_gust", "突風");
        EXTRA_PATH_JA.put("wind_trail", "風の軌跡");
        EXTRA_PATH_JA.put("bubble_ring", "泡の輪");
        EXTRA_PATH_JA.put("bubble_trail", "泡の軌跡");
        EXTRA_PATH_JA.put("steam_puff", "蒸気");
        EXTRA_PATH_JA.put("steam_burst", "蒸気噴出");
        EXTRA_PATH_JA.put("steam_particle", "蒸気");

        // First word list; the second array below is loaded after it, so when a word appears in
        // both (circle, abyss, ring, core and others) the later put replaces the value set here.
        String[][] toks = {{"abyss","深淵"},{"acid","酸"},{"active","活性"},{"aerial","空中"},{"airflow","気流"},{"algiz","アルギズ"},{"ancient","古代"},{"angel","天使"},{"arc","アーク"},{"arcane","秘術"},{"arrow","矢"},{"aura","オーラ"},{"beamlet","小ビーム"},{"blood","血"},{"bolt","稲妻"},{"breeze","そよ風"},{"burn","燃焼"},{"burning","燃焼"},{"circle","円形"},{"cold","冷気"},{"core","コア"},{"crystal","結晶"},{"curse","呪い"},{"cursed","呪われた"},{"custom","カスタム"},{"dark","闇"},{"darkness","暗闇"},{"desert","砂漠"},{"discharge","放電"},{"divine","神聖"},{"draconic","ドラコニック"},{"earth","大地"},{"electromagnetic","電磁"},{"em","電磁"},{"end","エンド"},{"ender","エンダー"},{"explode","爆発"},{"exploding","爆発"},{"flare","フレア"},{"frost","霜"},{"frozen","凍結"},{"gathering","集積"},{"ghost","ゴースト"},{"glyph","グリフ"},{"gold","金"},{"guardian","ガーディアン"},{"healing","回復"},{"holy","聖なる"},{"ice","氷"},{"ignis","イグニス"},{"impact","衝撃"},{"infernal","地獄"},{"laser","レーザー"},{"life","生命"},{"light","光"},{"mark","印"},{"metal","金属"},{"mist","霧"},{"moon","月"},{"nova","ノヴァ"},{"orb","オーブ"},{"poison","毒"},{"projectile","投射体"},{"ray","光線"},{"rift","裂け目"},{"ring","輪"},{"rune","ルーン"},{"sand","砂"},{"shadow","影"},{"shock","衝撃"},{"shockwave","衝撃波"},{"shot","射撃"},{"slime","スライム"},{"sonic","音波"},{"spirit","精霊"},{"storm","嵐"},{"sun","太陽"},{"swing","スイング"},{"track","軌跡"},{"void","虚無"},{"wave","波"},{"whirl","旋回"},{"wisp","ウィスプ"},{"witch","魔女"},{"wither","ウィザー"},{"yellowish","黄系"},{"zero","ゼロ"},{"zone","領域"}};
        for (String[] pair : toks) EXTRA_TOKEN_JA.put(pair[0], pair[1]);
        // Besides nouns and colours, this list covers direction and speed words such as up, down,
        // fast and slow, so those parts get a mapped word rather than a phonetic spelling.
        String[][] extraTokens = {{"line","ライン"},{"blur","ブラー"},{"blink","瞬間移動"},{"basic","基本"},{"beam","ビーム"},{"blast","爆発"},{"breath","息"},{"cast","発動"},{"casting","発動"},{"chain","連鎖"},{"circle","円"},{"colored","色付き"},{"column","柱"},{"cone","円錐"},{"connection","接続"},{"contact","接触"},{"crack","亀裂"},{"crackle","パチパチ"},{"damage","ダメージ"},{"dark","闇"},{"darkness","暗闇"},{"decay","崩壊"},{"detect","検知"},{"detection","検知"},{"drain","吸収"},{"draining","吸収"},{"drip","滴"},{"dripping","滴り"},{"dust","塵"},{"effect","効果"},{"electric","電気"},{"electricity","電気"},{"enchant","エンチャント"},{"enchanted","エンチャント"},{"energy","エネルギー"},{"explode","爆発"},{"explosion","爆発"},{"fade","消失"},{"fall","落下"},{"falling","落下"},{"fire","炎"},{"flame","炎"},{"flash","閃光"},{"flare","フレア"},{"flicker","ちらつき"},{"flow","流れ"},{"fluid","流体"},{"fog","霧"},{"fountain","噴水"},{"fragment","破片"},{"glow","発光"},{"glowing","発光"},{"guardian","ガーディアン"},{"gust","突風"},{"heal","回復"},{"healing","回復"},{"hit","命中"},{"impact","衝撃"},{"indicator","インジケーター"},{"ink","インク"},{"laser","レーザー"},{"leaf","葉"},{"leaves","葉"},{"light","光"},{"lightning","稲妻"},{"magic","魔法"},{"marker","マーカー"},{"mist","霧"},{"motion","動き"},{"orb","オーブ"},{"particle","パーティクル"},{"particles","パーティクル"},{"plume","噴煙"},{"poison","毒"},{"pop","破裂"},{"projectile","投射体"},{"pulse","パルス"},{"ray","光線"},{"ring","リング"},{"ripple","波紋"},{"rune","ルーン"},{"shock","衝撃"},{"shockwave","衝撃波"},{"slash","斬撃"},{"smoke","煙"},{"spark","火花"},{"sparks","火花"},{"sparkle","きらめき"},{"spell","魔法"},{"splash","飛沫"},{"star","星"},{"steam","蒸気"},{"stream","流れ"},{"swing","スイング"},{"teleport","テレポート"},{"trail","軌跡"},{"wave","波"},{"whirl","旋回"},{"wind","風"},{"burst","噴出"},{"cloud","雲"},{"core","コア"},{"custom","カスタム"},{"cursed","呪われた"},{"desert","砂漠"},{"drop","滴"},{"gathering","集積"},{"glyph","グリフ"},{"soul","ソウル"},{"abyss","アビス"},{"arrow","矢"},{"aura","オーラ"},{"barrier","バリア"},{"black","黒"},{"blue","青"},{"brown","茶"},{"bubble","泡"},{"charge","チャージ"},{"crimson","真紅"},{"crystal","結晶"},{"cyan","シアン"},{"discharge","放電"},{"dragon","ドラゴン"},{"ender","エンダー"},{"green","緑"},{"grey","灰色"},{"gray","灰色"},{"holy","聖なる"},{"ice","氷"},{"large","大"},{"small","小"},{"tiny","小"},{"moon","月"},{"orange","橙"},{"pink","桃"},{"purple","紫"},{"red","赤"},{"shadow","影"},{"snow","雪"},{"spirit","精霊"},{"storm","嵐"},{"sun","太陽"},{"void","虚無"},{"water","水"},{"white","白"},{"yellow","黄"},{"yellowish","黄系"},{"acid","酸"},{"ash","灰"},{"blood","血"},{"cold","冷気"},{"frost","霜"},{"frozen","凍結"},{"ghost","ゴースト"},{"gold","金"},{"hot","熱"},{"lava","溶岩"},{"metal","金属"},{"sand","砂"},{"slime","スライム"},{"wither","ウィザー"},{"zone","領域"},{"suction","吸引"},{"attractor","引力"},{"repulsor","斥力"},{"rotation","回転"},{"sound","音"},{"speaker","スピーカー"},{"pressure","圧力"},{"propeller","プロペラ"},{"propulsion","推進"},{"thrust","推力"},{"thruster","スラスター"},{"magnet","磁石"},{"magnetic","磁気"},{"field","場"},{"color","色"},{"rain","雨"},{"portal","ポータル"},{"reverse","逆向き"},{"scrape","削り取り"},{"note","音符"},{"heart","ハート"},{"item","アイテム"},{"block","ブロック"},{"entity","エンティティ"},{"ambient","環境"},{"instant","即時"},{"happy","喜び"},{"angry","怒り"},{"ominous","不吉"},{"spore","胞子"},{"wax","ワックス"},{"vibration","振動"},{"vault","宝物庫"},{"trial","試練"},{"spawner","スポナー"},{"dolphin","イルカ"},{"fishing","釣り"},{"honey","ハチミツ"},{"nectar","蜜"},{"obsidian","黒曜石"},{"tear","涙"},{"sculk","スカルク"},{"shriek","金切り声"},{"current","流れ"},{"underwater","水中"},{"signal","信号"},{"campfire","焚き火"},{"cosy","穏やか"},{"puff","煙"},{"beamlet","小ビーム"},{"bolt","稲妻"},{"breeze","そよ風"},{"burn","燃焼"},{"burning","燃焼"},{"divine","神聖"},{"earth","大地"},{"infernal","地獄"},{"life","生命"},{"nova","ノヴァ"},{"rift","裂け目"},{"shot","射撃"},{"sonic","音波"},{"wisp","ウィスプ"},{"witch","魔女"},{"zero","ゼロ"},{"swirl","渦"},{"streamer","ストリーマー"},{"suds","泡沫"},{"sugar","砂糖"},{"feather","羽"},{"debris","破片"},{"track","軌跡"},{"tracking","追跡"},{"homing","追尾"},{"target","標的"},{"targeted","標的指定"},{"spiral","螺旋"},{"helix","螺旋"},{"sphere","球"},{"cube","立方体"},{"pillar","柱"},{"wall","壁"},{"ground","地面"},{"sky","空"},{"space","宇宙"},{"stellar","星"},{"cosmic","宇宙"},{"plasma","プラズマ"},{"ion","イオン"},{"radiation","放射線"},{"radioactive","放射性"},{"nuclear","核"},{"quantum","量子"},{"gravity","重力"},{"gravitational","重力"},{"gravitywell","重力井戸"},{"electric_arc","電気アーク"},{"arc","アーク"},{"sparkles","きらめき"},{"sparkling","きらめき"},{"shimmer","きらめき"},{"glitter","きらめき"},{"glint","きらめき"},{"tracer","曳光"},{"trace","軌跡"},{"path","経路"},{"smog","スモッグ"},{"vapor","蒸気"},{"vapour","蒸気"},{"gas","ガス"},{"fume","煙"},{"miasma","瘴気"},{"poof","煙"},{"bloom","ブルーム"},{"glare","グレア"},{"lens","レンズ"},{"lensflare","レンズフレア"},{"afterimage","残像"},{"after","後"},{"image","像"},{"streak","筋"},{"stripe","縞"},{"dash","ダッシュ"},{"speed","速度"},{"fast","高速"},{"slow","低速"},{"slowdown","減速"},{"rise","上昇"},{"rising","上昇"},{"up","上昇"},{"down","下降"},{"left","左"},{"right","右"},{"front","前"},{"back","後"},{"forward","前方"},{"backward","後方"},{"inner","内側"},{"outer","外側"},{"inside","内側"},{"outside","外側"},{"center","中央"},{"centre","中央"}};
        for(String[] pair:extraTokens) EXTRA_TOKEN_JA.put(pair[0],pair[1]);
    }

    /**
     * Identity of the screen instance last handled; a different instance, even of the same class,
     * resets the pass count, log flags and error below.
     */
    private static Object lastScreen;
    /**
     * Patch attempts made against the current screen instance; onRenderPost stops patching once
     * this reaches 12.
     */
    private static int passes;
    /**
     * Together with loggedFailure, keeps each kind of log line to at most one per screen instance.
     */
    private static boolean loggedSuccess;
    private static boolean loggedFailure;
    /**
     * Text of an error seen since the last reset; most writers set it only while it is null, but
     * patchParticleOptions replaces it on every failure.
     */
    private static String lastError;
    /**
     * Reflective handle to the language check, cached after the first successful lookup and never
     * cleared.
     */
    private static Method japaneseCheck;

    /**
     * Static-only holder; no instances are created.
     */
    private SodiumLateScreenRetry() {}

    /**
     * The argument only needs a no-argument getScreen method. The screen class is checked before
     * the language so the reflective language lookup runs only while the target screen is showing.
     * Each pass re-walks the whole option tree, and the counts array it returns drives the two log
     * lines.
     */
    public static void onRenderPost(Object screenOwner) {
        try {
            Object screen = invokeNoArg(screenOwner, "getScreen");
            if (screen == null || !SODIUM_SCREEN.equals(screen.getClass().getName())) return;
            if (!isJapaneseLanguage()) return;
            // Reset on a new instance so a reopened screen gets a fresh budget of 12 passes and
            // can log again.
            if (screen != lastScreen) {
                lastScreen = screen;
                passes = 0;
                loggedSuccess = false;
                loggedFailure = false;
                lastError = null;
            }
            // Post-increment means the test sees the old value: calls with passes 0 through 11 run
            // the patch and later calls return at once. On the first call passes goes from 0 to 1
            // before the patch runs.
            if (passes++ >= 12) return;
            int[] res = patchParticleOptions();
            // Logged only for the first pass on this screen that changed at least one name; later
            // successful passes stay silent.
            if (res[2] > 0 && !loggedSuccess) {
                System.out.println("[RalveLia] Recovered " + res[2] + " Sodium Extra particle option names (matched=" + res[1]
                        + ", vanillaExact=" + res[3] + ", reviewedExact=" + res[4] + ", cleanFallback=" + res[5]
                        + ", unsafeFallback=" + res[6] + ", rawKeyAfter=" + res[8] + ").");
                loggedSuccess = true;
            } else if (res[2] == 0 && !loggedFailure && passes >= 2) {
                System.out.println("[RalveLia] Sodium particle late repair made no changes (visited=" + res[0]
                        + ", matched=" + res[1] + ", writeFailures=" + res[7] + ", rawKeyAfter=" + res[8]
                        + ", error=" + (lastError == null ? "none" : lastError) + ").");
                loggedFailure = true;
            }
        } catch (Throwable t) {
            if (!loggedFailure) {
                System.err.println("[RalveLia] Sodium particle late repair failed: " + t);
                loggedFailure = true;
            }
        }
    }

    /**
     * Delegates to a static method on the bridge class. Only a Boolean true counts as Japanese;
     * null, any other type or any exception gives false.
     */
    private static boolean isJapaneseLanguage() {
        try {
            // Runs on every call; once the class is loaded, later calls only look it up.
            Class<?> cls = Class.forName("com.ralvelia.universal.NeoForgeScreenTranslationBridge");
            // If getDeclaredMethod throws, the field stays null and the lookup is retried on the
            // next call.
            if (japaneseCheck == null) {
                japaneseCheck = cls.getDeclaredMethod("isJapaneseLanguage");
                japaneseCheck.setAccessible(true);
            }
            Object r = japaneseCheck.invoke(null);
            return r instanceof Boolean && (Boolean) r;
        } catch (Throwable t) {
            // Only the first error since the last screen reset is kept.
            if (lastError == null) lastError = "language-check: " + t.getClass().getName() + ": " + t.getMessage();
            return false;
        }
    }

    /**
     * Always returns an array of nine counters, even on early exit; on an exception it holds
     * whatever was counted before the throw.
     */
    private static int[] patchParticleOptions() {
        int[] counts = new int[9]; // visited, matched, changed, vanilla, reviewed, clean, unsafe, writeFailures, rawAfter
        try {
            // The walk goes config, mod options, pages, groups, options. Each level is fetched
            // with invokeNoArg, which returns null for a missing accessor, so below the top level
            // a bad branch is skipped instead of ending the pass.
            Class<?> mgr = Class.forName(CONFIG_MANAGER);
            Object config = mgr.getField("CONFIG").get(null);
            // A null root leaves every counter at zero; onRenderPost then reports visited=0.
            if (config == null) { lastError = "ConfigManager.CONFIG=null"; return counts; }
            Object mods = invokeNoArg(config, "getModOptions");
            // Only the top level ends the pass when the value is not iterable; the inner levels
            // just continue with their siblings.
            if (!(mods instanceof Iterable)) { lastError = "getModOptions not Iterable"; return counts; }
            for (Object mod : (Iterable<?>) mods) {
                Object pages = invokeNoArg(mod, "pages");
                if (!(pages instanceof Iterable)) continue;
                for (Object page : (Iterable<?>) pages) {
                    Object groups = invokeNoArg(page, "groups");
                    if (!(groups instanceof Iterable)) continue;
                    for (Object group : (Iterable<?>) groups) {
                        Object options = invokeNoArg(group, "options");
                        if (!(options instanceof Iterable)) continue;
                        for (Object opt : (Iterable<?>) options) {
                            // Counts every option in every group, particle or not; only
                            // patchOneOption filters by id.
                            counts[0]++;
                            patchOneOption(opt, counts);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Replaces any earlier error text so the no-change log shows what stopped this walk.
            lastError = t.getClass().getName() + ": " + t.getMessage();
        }
        return counts;
    }

    /**
     * Handles one option and records its outcome in the shared counters: index 1 once the id
     * matches, then 2 plus one category index on success, or 7 on failure. The name is read
     * through getName, but the write goes straight into the name field, so success depends on the
     * getter reading that field.
     */
    private static void patchOneOption(Object opt, int[] counts) {
        if (opt == null) return;
        try {
            // findField searches superclasses too; if either field is missing the option is
            // skipped without counting a failure.
            Field idField = findField(opt.getClass(), "id");
            Field nameField = findField(opt.getClass(), "name");
            if (idField == null || nameField == null) return;
            idField.setAccessible(true);
            nameField.setAccessible(true);
            // String.valueOf turns a null id into "null", which fails the prefix test below.
            String id = String.valueOf(idField.get(opt));
            if (!id.startsWith(PARTICLE_PREFIX)) return;
            counts[1]++;
            // Example: id "sodium-extra:particle.options.particles.minecraft.flame" has the
            // 39-character prefix removed, leaving "minecraft.flame", so the key is
            // "options.particles.minecraft.flame".
            String key = TRANSLATION_PREFIX + id.substring(PARTICLE_PREFIX.length());
            boolean vanilla = false;
            boolean reviewed = false;
            // The vanilla table is tried first; the reviewed maps are consulted only on a miss, so
            // the two categories never overlap for one option.
            String text = VANILLA_PARTICLE_JA.get(key);
            if (text != null) {
                vanilla = true;
            } else {
                text = reviewedExactOnly(key);
                if (text != null && !text.isBlank()) {
                    reviewed = true;
                }
                // With no usable text the option stays matched but counts as neither changed nor
                // failed.
                if (text == null || text.isBlank()) return;
            }
            // Read through the getter rather than the field, so the comparison uses the text the
            // screen shows.
            String before = componentString(invokeNoArg(opt, "getName"));
            // Already showing the target text, usually because an earlier pass succeeded, so
            // nothing is written.
            if (text.equals(before)) {
                String rawAfter = before;
                // Counted as a raw key only when the current text itself starts with the
                // translation prefix.
                if (rawAfter != null && rawAfter.startsWith(TRANSLATION_PREFIX)) counts[8]++;
                return;
            }
            Object literal = makeLiteral(text);
            // A null literal is counted as a write failure, like a failed write.
            if (literal == null) { counts[7]++; return; }

            // The first attempt is a plain reflective set, accepted only if getName then returns
            // exactly the new text.
            boolean ok = writeFieldVerified(nameField, opt, literal, text);
            if (!ok) {
                // The Unsafe write is tried only after the plain write or its check failed. Index
                // 6 counts every Unsafe write that returned, whether or not the recheck on the
                // next line passes.
                if (unsafePutObject(nameField, opt, literal)) {
                    counts[6]++;
                    ok = verifyGetterText(opt, text);
                }
            }
            // Both writes failed or neither showed up through the getter; the option keeps its old
            // name for this pass and is retried on the next.
            if (!ok) {
                counts[7]++;
                return;
            }
            // Incremented only after the getter confirmed the new text; exactly one of the three
            // category counters below follows.
            counts[2]++;
            if (vanilla) {
                counts[3]++;
            } else if (reviewed) {
                counts[4]++;
            } else {
                counts[5]++;
            }
            // Re-read after the write; a name that still starts with the translation prefix means
            // the getter shows a raw key, counted in index 8.
            String after = componentString(invokeNoArg(opt, "getName"));
            if (after != null && after.startsWith(TRANSLATION_PREFIX)) counts[8]++;
        } catch (Throwable t) {
            counts[7]++;
            if (lastError == null) lastError = t.getClass().getName() + ": " + t.getMessage();
        }
    }


    /**
     * Loads the three maps on first use. The guard needs all three to be non-null, so if a field
     * holds null all three are read again on every call. A missing field throws to the caller.
     */
    private static void ensureReviewedMaps() throws Exception {
        if (REVIEWED_EXACT != null && REVIEWED_PATH_EXACT != null && REVIEWED_TOKENS != null) return;
        Class<?> cls = SodiumParticleKeyFallback.class;
        Field exactField = cls.getDeclaredField("EXACT");
        Field pathExactField = cls.getDeclaredField("PATH_EXACT");
        Field tokensField = cls.getDeclaredField("TOKENS");
        exactField.setAccessible(true);
        pathExactField.setAccessible(true);
        tokensField.setAccessible(true);
        // Unchecked casts: a field holding something other than a Map throws ClassCastException
        // here, which callers catch.
        REVIEWED_EXACT = (Map<String, String>) exactField.get(null);
        REVIEWED_PATH_EXACT = (Map<String, String>) pathExactField.get(null);
        REVIEWED_TOKENS = (Map<String, String>) tokensField.get(null);
    }

    /**
     * Splits the key tail at its first dot into namespace and path. It tries the namespaced form
     * in EXACT, then the bare path in PATH_EXACT, which matches that path under any namespace.
     * Blank values count as misses. Example: "options.particles.mymod.spark" gives ns "mymod" and
     * path "spark".
     */
    private static String reviewedExactOnly(String key) {
        try {
            String tail = key.substring(TRANSLATION_PREFIX.length());
            int dot = tail.indexOf('.');
            // dot -1 (no dot) and dot 0 (empty namespace) are rejected, as is a dot in the last
            // position (empty path); for example the tail "flame" returns null.
            if (dot <= 0 || dot >= tail.length() - 1) return null;
            String ns = tail.substring(0, dot);
            // Only the first dot splits, so a path may itself contain dots and is then looked up
            // whole.
            String path = tail.substring(dot + 1);
            ensureReviewedMaps();
            // ns + "." + path rebuilds the tail exactly, so EXACT is keyed by the namespaced form.
            String exact = REVIEWED_EXACT.get(ns + "." + path);
            if (exact != null && !exact.isBlank()) return exact;
            String pathExact = REVIEWED_PATH_EXACT.get(path);
            return (pathExact != null && !pathExact.isBlank()) ? pathExact : null;
        } catch (Throwable t) {
            // Recorded with its own prefix so the log shows the reviewed-map lookup failed rather
            // than the walk.
            if (lastError == null) lastError = "reviewed-exact: " + t.getClass().getName() + ": " + t.getMessage();
            return null;
        }
    }

    /**
     * Builds a label in steps: an exact match on the whole path, then word by word through the
     * reviewed word map and EXTRA_TOKEN_JA. Failing those, it strips an ending and looks again,
     * then keeps digits as they are or spells the word phonetically. The word results are joined
     * with no separator.
     */
    private static String japaneseFallbackName(String key) {
        // The prefix is optional; a key without it is treated as namespace.path directly.
        String path = key.startsWith(TRANSLATION_PREFIX) ? key.substring(TRANSLATION_PREFIX.length()) : key;
        int dot = path.indexOf('.');
        // Drops the namespace: "mymod.energy_burst" becomes "energy_burst"; with no dot the whole
        // string is the path.
        String base = dot >= 0 ? path.substring(dot + 1) : path;
        String exactExtra = EXTRA_PATH_JA.get(base);
        if (exactExtra != null && !exactExtra.isBlank()) return exactExtra;
        // A load failure is ignored; REVIEWED_TOKENS may then be null, and only the built-in word
        // map is used.
        try { ensureReviewedMaps(); } catch (Throwable ignored) {}
        StringBuilder sb = new StringBuilder();
        // Consecutive or edge underscores produce empty parts, which the next line skips.
        for (String part : base.split("_")) {
            if (part == null || part.isBlank()) continue;
            String low = part.toLowerCase(Locale.ROOT);
            // Reviewed words take priority over the built-in table; a blank reviewed value falls
            // through to the built-in one.
            String mapped = REVIEWED_TOKENS != null ? REVIEWED_TOKENS.get(low) : null;
            if (mapped == null || mapped.isBlank()) mapped = EXTRA_TOKEN_JA.get(low);
            // Each ending rule strips from the original word, never from an earlier stem. Example:
            // assuming neither map holds "sparking", its length 8 passes the check, the stem
            // "spark" is looked up and found in EXTRA_TOKEN_JA.
            if ((mapped == null || mapped.isBlank()) && low.endsWith("ing") && low.length() > 4) {
                String stem = low.substring(0, low.length() - 3);
                mapped = REVIEWED_TOKENS != null ? REVIEWED_TOKENS.get(stem) : null;
                if (mapped == null || mapped.isBlank()) mapped = EXTRA_TOKEN_JA.get(stem);
            }
            // The length limit keeps at least two letters of stem; "sparked" becomes "spark". If
            // this misses, the plural rule below still tests the full word, not "spark".
            if ((mapped == null || mapped.isBlank()) && low.endsWith("ed") && low.length() > 3) {
                String stem = low.substring(0, low.length() - 2);
                mapped = REVIEWED_TOKENS != null ? REVIEWED_TOKENS.get(stem) : null;
                if (mapped == null || mapped.isBlank()) mapped = EXTRA_TOKEN_JA.get(stem);
            }
            // Example: "bolts" (length 5) gives stem "bolt". A word such as "sparkings" tries only
            // "sparking" here, because stems are never chained.
            if ((mapped == null || mapped.isBlank()) && low.endsWith("s") && low.length() > 2) {
                String stem = low.substring(0, low.length() - 1);
                mapped = REVIEWED_TOKENS != null ? REVIEWED_TOKENS.get(stem) : null;
                if (mapped == null || mapped.isBlank()) mapped = EXTRA_TOKEN_JA.get(stem);
            }
            if (mapped == null || mapped.isBlank()) {
                // Digit-only parts such as "2" are kept as they are; everything else unmatched is
                // spelled phonetically.
                if (low.matches("\\d+")) mapped = low;
                else mapped = romanToKatakana(low);
            }
            sb.append(mapped);
        }
        // Returns the fixed default label when every part was empty, e.g. a path of only
        // underscores.
        return sb.length() == 0 ? "パーティクル" : sb.toString();
    }

    /**
     * Greedy left-to-right scan: at each position it tries the pattern list, then a digit, then a
     * consonant followed by a vowel, then a single-letter sound. Input is lowercased first, so
     * case never changes the result.
     */
    private static String romanToKatakana(String s) {
        // Blank input returns the same default label used by japaneseFallbackName.
        if (s == null || s.isBlank()) return "パーティクル";
        String lower = s.toLowerCase(Locale.ROOT);
        // Order matters: at each position the first entry in list order that matches wins, not the
        // longest. Whole words come first, then digraphs and vowel pairs, so "shadow" is consumed
        // whole before "sh" is tried.
        String[][] pairs = {
            {"tion","ション"},{"sion","ジョン"},{"ture","チャー"},{"sure","ジャー"},{"line","ライン"},{"blur","ブラー"},{"fire","ファイア"},{"light","ライト"},{"storm","ストーム"},{"stone","ストーン"},{"flame","フレイム"},{"blade","ブレイド"},{"sphere","スフィア"},{"shield","シールド"},{"shadow","シャドウ"},{"dragon","ドラゴン"},{"magic","マジック"},{"energy","エナジー"},{"guardian","ガーディアン"},
            {"dge","ジ"},{"igh","アイ"},{"air","エア"},{"ear","イヤ"},{"eer","イア"},{"ough","オー"},{"ph","フ"},{"sh","シュ"},{"ch","チ"},{"th","ス"},{"qu","ク"},{"ck","ック"},{"ng","ング"},{"wh","ウ"},{"wr","ラ"},{"ee","イー"},{"oo","ウー"},{"ea","イー"},{"ai","エイ"},{"ay","エイ"},{"oa","オウ"},{"ow","オウ"},{"oi","オイ"},{"oy","オイ"},{"ou","アウ"},{"au","オー"},{"aw","オー"},{"er","アー"},{"ir","アー"},{"ur","アー"},{"ar","アー"},{"or","オー"}
        };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lower.length();) {
            boolean done = false;
            for (String[] p : pairs) {
                // break stops at the first matching pattern, and the index jumps past the whole
                // pattern.
                if (lower.startsWith(p[0], i)) { sb.append(p[1]); i += p[0].length(); done = true; break; }
            }
            if (done) continue;
            char c = lower.charAt(i);
            // Digits are copied through unchanged, even inside a word.
            if (Character.isDigit(c)) { sb.append(c); i++; continue; }
            // 0 at the end of the string; vowelKana(0) returns null, so a final consonant falls to
            // the single-letter switch.
            char next = i + 1 < lower.length() ? lower.charAt(i + 1) : 0;
            String v = vowelKana(next);
            // A consonant and the vowel after it are consumed together. 'y' counts as a vowel when
            // second but not as a consonant when first. Example: "zap" maps 'z' to row 19 and 'a'
            // to column 0, appends table[19][0] and moves to 'p', which the switch handles alone.
            if (v != null && isConsonant(c)) {
                sb.append(cvKana(c, next));
                i += 2;
                continue;
            }
            // Vowels arrive here only when no consonant consumed them, e.g. a leading "a" or the
            // second of two vowels that no pattern covers.
            switch (c) {
                case 'a': sb.append("ア"); break; case 'i': case 'y': sb.append("イ"); break; case 'u': sb.append("ウ"); break; case 'e': sb.append("エ"); break; case 'o': sb.append("オ"); break;
                case 'k': case 'q': sb.append("ク"); break; case 'g': sb.append("グ"); break; case 's': sb.append("ス"); break; case 'z': sb.append("ズ"); break; case 't': sb.append("ト"); break; case 'd': sb.append("ド"); break;
                case 'n': sb.append("ン"); break; case 'h': sb.append("フ"); break; case 'b': sb.append("ブ"); break; case 'p': sb.append("プ"); break; case 'm': sb.append("ム"); break; case 'l': case 'r': sb.append("ル"); break; case 'w': sb.append("ウ"); break; case 'v': sb.append("ヴ"); break; case 'j': sb.append("ジ"); break; case 'c': sb.append("ク"); break; case 'f': sb.append("フ"); break; case 'x': sb.append("クス"); break;
                // Any other character (hyphens, punctuation, non-ASCII letters) adds nothing, but
                // i++ below still advances past it.
                default: break;
            }
            i++;
        }
        return sb.length() == 0 ? "パーティクル" : sb.toString();
    }

    /**
     * Only ASCII lowercase letters qualify, and 'y' is excluded, so 'y' at the start of a pair is
     * sounded as a vowel.
     */
    private static boolean isConsonant(char c) { return c >= 'a' && c <= 'z' && "aeiouy".indexOf(c) < 0; }
    /**
     * romanToKatakana uses only whether this is null, as a vowel test; the char 0 and every
     * consonant give null.
     */
    private static String vowelKana(char v) { return switch (v) { case 'a' -> "ア"; case 'i','y' -> "イ"; case 'u' -> "ウ"; case 'e' -> "エ"; case 'o' -> "オ"; default -> null; }; }
    /**
     * Column comes from the vowel and defaults to 2 for a non-vowel. Row is the consonant's index
     * in a 20-letter string that lines up with the 20 table rows; 'l' and 'r' have rows with the
     * same content.
     */
    private static String cvKana(char c, char v) {
        int col = switch (v) { case 'a' -> 0; case 'i','y' -> 1; case 'u' -> 2; case 'e' -> 3; case 'o' -> 4; default -> 2; };
        String[][] table = {
            {"バ","ビ","ブ","ベ","ボ"},{"カ","シ","ク","セ","コ"},{"ダ","ディ","ドゥ","デ","ド"},{"ファ","フィ","フ","フェ","フォ"},{"ガ","ギ","グ","ゲ","ゴ"},{"ハ","ヒ","フ","ヘ","ホ"},{"ジャ","ジ","ジュ","ジェ","ジョ"},{"カ","キ","ク","ケ","コ"},{"ラ","リ","ル","レ","ロ"},{"マ","ミ","ム","メ","モ"},{"ナ","ニ","ヌ","ネ","ノ"},{"パ","ピ","プ","ペ","ポ"},{"クァ","クィ","ク","クェ","クォ"},{"ラ","リ","ル","レ","ロ"},{"サ","シ","ス","セ","ソ"},{"タ","ティ","トゥ","テ","ト"},{"ヴァ","ヴィ","ヴ","ヴェ","ヴォ"},{"ワ","ウィ","ウ","ウェ","ウォ"},{"クサ","クシ","クス","クセ","クソ"},{"ザ","ジ","ズ","ゼ","ゾ"}
        };
        int row = "bcdfghjklmnpqrstvwxz".indexOf(c);
        // A vowel, 'y' or non-letter has no row and is returned as itself; romanToKatakana never
        // reaches this, because isConsonant guards the call.
        if (row < 0) return String.valueOf(c);
        return table[row][col];
    }

    /**
     * Calls the static Component.literal(String) by reflection; a missing class or method throws
     * to patchOneOption, which counts a write failure.
     */
    private static Object makeLiteral(String text) throws Exception {
        Class<?> c = Class.forName("net.minecraft.network.chat.Component");
        return c.getMethod("literal", String.class).invoke(null, text);
    }

    /**
     * A null component yields null, because invokeNoArg returns null for a null target; any
     * exception also yields null.
     */
    private static String componentString(Object c) {
        try { Object r = invokeNoArg(c, "getString"); return r == null ? null : String.valueOf(r); } catch (Throwable ignored) { return null; }
    }

    /**
     * Success is judged only by the getter's text, so a getter that does not read this field makes
     * this false even after the set worked.
     */
    private static boolean writeFieldVerified(Field nameField, Object opt, Object literal, String expected) {
        try {
            nameField.setAccessible(true);
            nameField.set(opt, literal);
            return verifyGetterText(opt, expected);
        } catch (Throwable ignored) { return false; }
    }

    /**
     * expected is never null here, so equals handles a null current text by returning false.
     */
    private static boolean verifyGetterText(Object opt, String expected) {
        try {
            Object current = invokeNoArg(opt, "getName");
            return expected.equals(componentString(current));
        } catch (Throwable ignored) { return false; }
    }

    /**
     * Reaches the Unsafe singleton through its static field and writes the reference at the
     * field's offset. A true result means only that putObject returned; the caller confirms the
     * effect with verifyGetterText.
     */
    private static boolean unsafePutObject(Field field, Object opt, Object literal) {
        try {
            Class<?> unsafeCls = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeCls.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = ((Number) unsafeCls.getMethod("objectFieldOffset", Field.class).invoke(unsafe, field)).longValue();
            unsafeCls.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, opt, offset, literal);
            return true;
        } catch (Throwable ignored) { return false; }
    }

    /**
     * Walks from cls up to, but not including, Object; the nearest declaration wins when a
     * subclass shadows a name, and null means no class in the chain declares it.
     */
    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try { return c.getDeclaredField(name); } catch (Throwable ignored) {}
        }
        return null;
    }

    /**
     * Returns null both for a null target and when no class in the chain has the method, which
     * callers can't tell apart from a method that returns null.
     */
    private static Object invokeNoArg(Object target, String name) throws Exception {
        if (target == null) return null;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // getMethod finds public methods, inherited ones included; the getDeclaredMethod
                // fallback finds non-public ones on this exact class, which is why the loop climbs
                // superclasses.
                Method m = c.getMethod(name);
                m.setAccessible(true);
                // Only NoSuchMethodException is swallowed; an exception thrown by the invoked
                // method propagates wrapped in InvocationTargetException.
                return m.invoke(target);
            } catch (NoSuchMethodException e) {
                try {
                    Method m = c.getDeclaredMethod(name);
                    m.setAccessible(true);
                    return m.invoke(target);
                } catch (NoSuchMethodException ignored) {}
            }
        }
        return null;
    }
}
