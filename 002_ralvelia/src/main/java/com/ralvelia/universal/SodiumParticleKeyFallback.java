/*
 * Resolves particle-option translation keys to fixed label strings held in a static table.
 * translate takes a full key and requires it to start with the "options.particles." prefix. It
 * strips that prefix and looks the remainder up in EXACT, returning null when the key is null,
 * lacks the prefix or has no entry. EXACT is filled once by the static initializer with
 * namespace.path keys grouped by namespace, and it is only read after that. The class has no
 * instances, and translate consults no other state, so each call depends only on its argument.
 */
package com.ralvelia.universal;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is reached statically through the class.
 */
public final class SodiumParticleKeyFallback {
    /**
     * Includes the trailing dot, so stripping its 18 characters leaves a remainder that starts
     * directly at the namespace segment, which is the form the EXACT keys use.
     */
    private static final String PREFIX = "options.particles.";
    /**
     * Keys are the prefix-free remainder in namespace.path form, and values are the label text
     * written as Unicode escapes. All puts run inside the static initializer below; afterwards the
     * map is only read through get, so no synchronization is applied. Java's class-initialization
     * rules make the filled map visible to any thread calling translate, because the class must
     * finish initializing before one of its static methods can run.
     */
    private static final Map<String, String> EXACT = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, String> PATH_EXACT = new HashMap<>();

    /**
     * Empty and private: the class exposes only static lookup, and no code in the class calls this
     * constructor.
     */
    private SodiumParticleKeyFallback() {
    }

    /**
     * Returns the label for a full translation key, or null when there is none. The match is exact
     * and case-sensitive, with no trimming, lowercasing or partial matching. A key that differs
     * from a stored one by a single character, or that has extra text after the path, therefore
     * yields null. For example, the prefix followed by a stored remainder returns that entry's
     * value, while the same remainder with one letter uppercased returns null.
     */
    public static String translate(String key) {
        // The null check comes first because startsWith on a null reference would throw
        // NullPointerException; with it, a null key falls through to the final return null. Keys
        // under any other prefix also fall through without touching the map.
        if (key != null && key.startsWith(PREFIX)) {
            // Drops exactly PREFIX.length() characters, so a key of 18 + n characters leaves an
            // n-character remainder. For instance, "options.particles.a.b" (21 characters) leaves
            // "a.b". The dot between namespace and path stays in the remainder, matching how the
            // EXACT keys are written.
            String rest = key.substring(PREFIX.length());
            // HashMap.get returns null for a missing key, so an unknown remainder produces null
            // here rather than an exception. The returned value is the string stored in the table;
            // String is immutable, so callers cannot alter the stored entry through it.
            return EXACT.get(rest);
        }
        // Reached for a null key or one outside the particle-option prefix. Callers get the same
        // null as for an unknown remainder, so the two cases cannot be told apart from the result.
        return null;
    }


    static {
        // The static initializer runs once, when the class is initialized. It runs after the field
        // initializers above it because Java runs static initializers in textual order, and that
        // order is what makes EXACT non-null here. HashMap.put replaces any earlier value for an
        // equal key, so if the same remainder were added twice, the later line would win silently.
        // Entries are grouped by namespace, and the namespaces run in alphabetical order; lookup
        // does not depend on that order.
        EXACT.put("actuallyadditions.beam", "\u30d3\u30fc\u30e0");
        // The path is stored with its underscore exactly. A request that spells the path with a
        // hyphen or in camel case finds no entry, since remainders are compared as whole strings.
        EXACT.put("actuallyadditions.laser_item", "\u30a2\u30a4\u30c6\u30e0\u30ec\u30fc\u30b6\u30fc");

        // Each entry joins namespace and path with one dot, mirroring the remainder that translate
        // produces. The namespace segment itself is never parsed or split during lookup.
        EXACT.put("ad_astra.acid_rain", "\u9178\u6027\u96e8");
        EXACT.put("ad_astra.large_flame", "\u5927\u304d\u306a\u708e");
        EXACT.put("ad_astra.large_smoke", "\u5927\u304d\u306a\u7159");
        EXACT.put("ad_astra.oxygen_bubble", "\u9178\u7d20\u306e\u6ce1");

        // Every path in this group ends in "_fx", and that suffix is part of the stored key, so
        // the remainder must carry it too. A lookup for the bare word before the suffix returns
        // null.
        EXACT.put("ae2.crafting_fx", "\u30af\u30e9\u30d5\u30c8\u30a8\u30d5\u30a7\u30af\u30c8");
        EXACT.put("ae2.energy_fx", "\u30a8\u30cd\u30eb\u30ae\u30fc");
        EXACT.put("ae2.lightning_arc_fx", "\u7a32\u59bb\u306e\u5f27");
        EXACT.put("ae2.lightning_fx", "\u7a32\u59bb");
        EXACT.put("ae2.matter_cannon_fx", "\u30de\u30bf\u30fc\u30ad\u30e3\u30ce\u30f3");
        EXACT.put("ae2.vibrant_fx", "\u767a\u5149");

        // No entry in the table is keyed by a namespace alone; every key holds a dot followed by a
        // path. A remainder naming only a namespace therefore returns null, even when that
        // namespace has entries here.
        EXACT.put("aether.aether_portal", "\u30a8\u30fc\u30c6\u30eb\u30dd\u30fc\u30bf\u30eb");
        EXACT.put("aether.crystal_leaves", "\u6c34\u6676\u306e\u8449");
        EXACT.put("aether.door", "\u6249");
        EXACT.put("aether.evil_whirlwind", "\u90aa\u60aa\u306a\u65cb\u98a8");
        EXACT.put("aether.frozen", "\u51cd\u7d50");
        EXACT.put("aether.golden_oak_leaves", "\u9ec4\u91d1\u30aa\u30fc\u30af\u306e\u8449");
        EXACT.put("aether.holiday_leaves", "\u30db\u30ea\u30c7\u30fc\u306e\u8449");
        EXACT.put("aether.passive_whirlwind", "\u65cb\u98a8");
        EXACT.put("aether.zephyr_snowflake", "\u30bc\u30d5\u30a1\u30fc\u306e\u96ea\u7247");

        // A path that extends another, such as one ending in "_emitter", is a distinct entry. Its
        // value is not derived from the shorter key at lookup time.
        EXACT.put("amendments.boiling_bubble", "\u6cb8\u9a30\u3059\u308b\u6ce1");
        EXACT.put("amendments.dragon_fireball_trail", "\u30c9\u30e9\u30b4\u30f3\u30d5\u30a1\u30a4\u30a2\u30dc\u30fc\u30eb\u306e\u8ecc\u8de1");
        EXACT.put("amendments.fireball_explosion", "\u30d5\u30a1\u30a4\u30a2\u30dc\u30fc\u30eb\u306e\u7206\u767a");
        EXACT.put("amendments.fireball_explosion_emitter", "\u30d5\u30a1\u30a4\u30a2\u30dc\u30fc\u30eb\u306e\u7206\u767a\u30a8\u30df\u30c3\u30bf\u30fc");
        EXACT.put("amendments.fireball_trail", "\u30d5\u30a1\u30a4\u30a2\u30dc\u30fc\u30eb\u306e\u8ecc\u8de1");
        EXACT.put("amendments.fluid_splash", "\u6db2\u4f53\u306e\u3057\u3076\u304d");

        // These entries cover three namespaces that share their leading letters. Because matching
        // is whole-string, a namespace that begins with another's name never inherits that
        // namespace's entries.
        EXACT.put("apotheosis.rarity_glow", "\u30ec\u30a2\u5ea6\u306e\u8f1d\u304d");
        // The value starts with plain Latin letters and continues with escaped characters. Values
        // may mix scripts freely, since translate returns them unchanged.
        EXACT.put("apothic_attributes.apoth_crit", "Apothic\u30af\u30ea\u30c6\u30a3\u30ab\u30eb");
        EXACT.put("apothic_enchanting.enchant_end", "\u30a8\u30f3\u30c9\u306e\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8");
        EXACT.put("apothic_enchanting.enchant_fire", "\u708e\u306e\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8");
        EXACT.put("apothic_enchanting.enchant_sculk", "\u30b9\u30ab\u30eb\u30af\u306e\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8");
        EXACT.put("apothic_enchanting.enchant_water", "\u6c34\u306e\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8");

        // A shorter path and a longer one built on it, such as "shockwave" and "shockwave_small",
        // are independent keys. HashMap tells them apart by full equality, so neither lookup can
        // return the other's value.
        EXACT.put("ars_elemental.shockwave", "\u885d\u6483\u6ce2");
        EXACT.put("ars_elemental.shockwave_small", "\u5c0f\u3055\u306a\u885d\u6483\u6ce2");
        EXACT.put("ars_elemental.spark", "\u30b9\u30d1\u30fc\u30af");
        EXACT.put("ars_elemental.spark_spell", "\u5143\u7d20\u306e\u30b9\u30d1\u30fc\u30af");
        EXACT.put("ars_elemental.venom", "\u731b\u6bd2");
        EXACT.put("ars_elemental.venom_spell", "\u30a8\u30f3\u30f4\u30a7\u30ce\u30e0\u306e\u982d\u84cb\u9aa8");
        // The largest namespace group starts here. Its paths "an_bubble" and "bubble" map to the
        // same escaped text. Values need not be unique, and translate never maps a value back to a
        // key, so repeats cause no conflict.
        EXACT.put("ars_nouveau.an_bubble", "\u6ce1");
        EXACT.put("ars_nouveau.ash", "\u7070");
        EXACT.put("ars_nouveau.big_gust", "\u5927\u304d\u306a\u7a81\u98a8");
        EXACT.put("ars_nouveau.breaking_circle", "\u5d29\u58ca\u3059\u308b\u5186\u74b0");
        EXACT.put("ars_nouveau.bubble", "\u6ce1");
        EXACT.put("ars_nouveau.bubble_pop", "\u306f\u3058\u3051\u308b\u6ce1");
        EXACT.put("ars_nouveau.campfire_cosy_smoke", "\u711a\u304d\u706b\u306e\u7159");
        EXACT.put("ars_nouveau.campfire_signal_smoke", "\u711a\u304d\u706b\u306e\u4fe1\u53f7\u7159");
        EXACT.put("ars_nouveau.cloud", "\u96f2");
        EXACT.put("ars_nouveau.composter", "\u30b3\u30f3\u30dd\u30b9\u30bf\u30fc");
        EXACT.put("ars_nouveau.crimson_spore", "\u771f\u7d05\u306e\u80de\u5b50");
        EXACT.put("ars_nouveau.crit", "\u30af\u30ea\u30c6\u30a3\u30ab\u30eb");
        EXACT.put("ars_nouveau.dragon_breath", "\u30c9\u30e9\u30b4\u30f3\u30d6\u30ec\u30b9");
        EXACT.put("ars_nouveau.dripping_water", "\u6c34");
        EXACT.put("ars_nouveau.dust_plume", "\u821e\u3044\u4e0a\u304c\u308b\u5875");
        EXACT.put("ars_nouveau.electric_spark", "\u96fb\u6c17\u306e\u706b\u82b1");
        EXACT.put("ars_nouveau.enchant", "\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8");
        EXACT.put("ars_nouveau.enchanted_hit", "\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8\u653b\u6483");
        EXACT.put("ars_nouveau.end_rod", "\u30a8\u30f3\u30c9\u30ed\u30c3\u30c9");
        EXACT.put("ars_nouveau.explosion", "\u7206\u7834");
        EXACT.put("ars_nouveau.firework", "\u82b1\u706b");
        EXACT.put("ars_nouveau.flame", "\u708e");
        EXACT.put("ars_nouveau.glow", "\u767a\u5149");
        EXACT.put("ars_nouveau.glow_ink", "\u8f1d\u304f\u30a4\u30ab\u30b9\u30df");
        EXACT.put("ars_nouveau.glow_squid", "\u30d2\u30ab\u30ea\u30a4\u30ab");
        EXACT.put("ars_nouveau.happy_villager", "\u559c\u3076\u6751\u4eba");
        EXACT.put("ars_nouveau.heart", "\u30cf\u30fc\u30c8");
        EXACT.put("ars_nouveau.helix", "\u87ba\u65cb");
        EXACT.put("ars_nouveau.infested", "\u866b\u98df\u3044");
        EXACT.put("ars_nouveau.instant_effect", "\u5373\u6642\u52b9\u679c");
        EXACT.put("ars_nouveau.item_cobweb", "\u30af\u30e2\u306e\u5de3");
        EXACT.put("ars_nouveau.large_smoke", "\u5927\u304d\u306a\u7159");
        EXACT.put("ars_nouveau.lava", "\u6eb6\u5ca9");
        EXACT.put("ars_nouveau.leaf", "\u8449");
        EXACT.put("ars_nouveau.line", "\u76f4\u7dda");
        EXACT.put("ars_nouveau.minecraft_smoke", "\u7159\uff08Minecraft\uff09");
        EXACT.put("ars_nouveau.mycelium", "\u83cc\u7cf8");
        EXACT.put("ars_nouveau.nautilus", "\u30aa\u30a6\u30e0\u30ac\u30a4");
        EXACT.put("ars_nouveau.new_glow", "\u767a\u5149");
        EXACT.put("ars_nouveau.note", "\u97f3\u7b26");
        EXACT.put("ars_nouveau.ominous_spawning", "\u4e0d\u5409\u306a\u51fa\u73fe");
        // The paths "poof" and "smoke" in this group also hold identical values. A change to one
        // label must be repeated on the other entry if the two are to stay in step.
        EXACT.put("ars_nouveau.poof", "\u7159");
        EXACT.put("ars_nouveau.raid_omen", "\u8972\u6483\u306e\u4e88\u611f");
        EXACT.put("ars_nouveau.reverse_portal", "\u9006\u5411\u304d\u30dd\u30fc\u30bf\u30eb");
        EXACT.put("ars_nouveau.scrape", "\u524a\u308a\u53d6\u308a");
        EXACT.put("ars_nouveau.sculk_charge", "\u30b9\u30ab\u30eb\u30af\u30c1\u30e3\u30fc\u30b8");
        EXACT.put("ars_nouveau.sculk_charge_pop", "\u30b9\u30ab\u30eb\u30af\u30c1\u30e3\u30fc\u30b8\u306e\u7834\u88c2");
        EXACT.put("ars_nouveau.sculk_soul", "\u30b9\u30ab\u30eb\u30af\u306e\u9b42");
        EXACT.put("ars_nouveau.small_flame", "\u5c0f\u3055\u306a\u708e");
        EXACT.put("ars_nouveau.small_gust", "\u5c0f\u3055\u306a\u7a81\u98a8");
        EXACT.put("ars_nouveau.smoke", "\u7159");
        EXACT.put("ars_nouveau.sneeze", "\u304f\u3057\u3083\u307f");
        EXACT.put("ars_nouveau.snow", "\u96ea");
        EXACT.put("ars_nouveau.snowflake", "\u96ea\u7247");
        EXACT.put("ars_nouveau.sonic_boom", "\u30bd\u30cb\u30c3\u30af\u30d6\u30fc\u30e0");
        EXACT.put("ars_nouveau.soul", "\u9b42");
        EXACT.put("ars_nouveau.soul_fire_flame", "\u9b42\u306e\u708e");
        EXACT.put("ars_nouveau.sparkle", "\u304d\u3089\u3081\u304d");
        EXACT.put("ars_nouveau.spit", "\u553e");
        EXACT.put("ars_nouveau.splash", "\u3057\u3076\u304d");
        EXACT.put("ars_nouveau.squid_ink", "\u30a4\u30ab\u30b9\u30df");
        EXACT.put("ars_nouveau.sweep_attack", "\u306a\u304e\u6255\u3044\u653b\u6483");
        EXACT.put("ars_nouveau.totem_of_undying", "\u4e0d\u6b7b\u306e\u30c8\u30fc\u30c6\u30e0");
        EXACT.put("ars_nouveau.trial_spawner", "\u30c8\u30e9\u30a4\u30a2\u30eb\u30b9\u30dd\u30ca\u30fc");
        EXACT.put("ars_nouveau.warped_spore", "\u6b6a\u3093\u3060\u80de\u5b50");
        EXACT.put("ars_nouveau.wax", "\u30ef\u30c3\u30af\u30b9");
        EXACT.put("ars_nouveau.white_ash", "\u767d\u3044\u7070");
        EXACT.put("ars_nouveau.white_smoke", "\u767d\u3044\u7159");
        EXACT.put("ars_nouveau.witch", "\u30a6\u30a3\u30c3\u30c1");
        // Although it is listed with the group above, this key has its own namespace segment.
        // Grouping in the source is only visual and has no effect on the map.
        EXACT.put("ars_technica.spiral_dust", "\u87ba\u65cb\u306e\u7c89\u5875");

        EXACT.put("auroral.aurora_sparkle", "\u30aa\u30fc\u30ed\u30e9\u306e\u304d\u3089\u3081\u304d");
        EXACT.put("auroral.basin_infuse", "\u76c6\u3078\u306e\u6ce8\u5165");
        EXACT.put("auroral.frost", "\u971c");
        EXACT.put("auroral.shimmer", "\u304d\u3089\u3081\u304d");
        EXACT.put("auroral.star_trail", "\u661f\u306e\u8ecc\u8de1");

        // Several paths in this group end in "_leaves" with different leading words, and each is
        // stored whole. A leaf type without its own entry gets null rather than a generic leaves
        // label.
        EXACT.put("biomeswevegone.borealis_glint", "\u5bd2\u5e2f\u306e\u304d\u3089\u3081\u304d");
        EXACT.put("biomeswevegone.firefly", "\u30db\u30bf\u30eb");
        EXACT.put("biomeswevegone.ironwood_leaves", "\u30a2\u30a4\u30a2\u30f3\u30a6\u30c3\u30c9\u306e\u8449");
        EXACT.put("biomeswevegone.red_maple_leaves", "\u8d64\u8272\u306e\u30ab\u30a8\u30c7\u306e\u8449");
        EXACT.put("biomeswevegone.silver_maple_leaves", "\u9280\u8272\u306e\u30ab\u30a8\u30c7\u306e\u8449");
        EXACT.put("biomeswevegone.spirit", "\u30b9\u30d4\u30ea\u30c3\u30c8");
        EXACT.put("biomeswevegone.spirit_leaves", "\u30b9\u30d4\u30ea\u30c3\u30c8\u306e\u8449");
        EXACT.put("biomeswevegone.white_sakura_leaves", "\u767d\u8272\u306e\u30b5\u30af\u30e9\u306e\u8449");
        EXACT.put("biomeswevegone.witch_hazel_leaves", "\u30de\u30f3\u30b5\u30af\u306e\u8449");
        EXACT.put("biomeswevegone.yellow_sakura_leaves", "\u9ec4\u8272\u306e\u30b5\u30af\u30e9\u306e\u8449");

        // Paths here include "spark" beside "spark_trail", and "lightning" beside several longer
        // keys containing that word. Each is matched on its own, and none acts as a fallback for
        // the longer ones.
        EXACT.put("cataclysm.after_image", "\u6b8b\u50cf");
        EXACT.put("cataclysm.amethyst_crash", "\u30a2\u30e1\u30b8\u30b9\u30c8\u306e\u7834\u7815");
        EXACT.put("cataclysm.circle", "\u5186");
        EXACT.put("cataclysm.circle_lightning", "\u5186\u72b6\u306e\u96f7");
        EXACT.put("cataclysm.cursed_algiz", "\u546a\u308f\u308c\u305f\u30a2\u30eb\u30ae\u30ba");
        EXACT.put("cataclysm.cursed_flame", "\u546a\u308f\u308c\u305f\u708e");
        EXACT.put("cataclysm.cursed_mark", "\u546a\u3044\u306e\u5370");
        EXACT.put("cataclysm.custom_poof", "\u6d88\u6ec5\u7159");
        EXACT.put("cataclysm.desert_glyph", "\u7802\u6f20\u306e\u7d0b\u7ae0");
        EXACT.put("cataclysm.dust_blast", "\u7c89\u5875\u7206\u767a");
        EXACT.put("cataclysm.em_pulse", "\u96fb\u78c1\u30d1\u30eb\u30b9");
        EXACT.put("cataclysm.flame_jet", "\u30d5\u30ec\u30a4\u30e0\u30b8\u30a7\u30c3\u30c8");
        EXACT.put("cataclysm.flare_explode", "\u30d5\u30ec\u30a2\u7206\u767a");
        EXACT.put("cataclysm.gathering_water", "\u53ce\u675f\u3059\u308b\u6c34");
        EXACT.put("cataclysm.ignis_abyss_explode", "\u30a4\u30b0\u30cb\u30b9\u306e\u6df1\u6df5\u7206\u767a");
        EXACT.put("cataclysm.ignis_explode", "\u30a4\u30b0\u30cb\u30b9\u306e\u7206\u767a");
        EXACT.put("cataclysm.ignis_soul_explode", "\u30a4\u30b0\u30cb\u30b9\u306e\u9b42\u7206\u767a");
        EXACT.put("cataclysm.ignis_soul_swing", "\u30a4\u30b0\u30cb\u30b9\u306e\u9b42\u65ac\u6483");
        EXACT.put("cataclysm.ignis_swing", "\u30a4\u30b0\u30cb\u30b9\u306e\u65ac\u6483");
        EXACT.put("cataclysm.light_trail", "\u5149\u306e\u8ecc\u8de1");
        EXACT.put("cataclysm.lightning", "\u96f7");
        EXACT.put("cataclysm.lightning_explode", "\u96f7\u6483\u7206\u767a");
        EXACT.put("cataclysm.lightning_storm", "\u96f7\u96e8");
        EXACT.put("cataclysm.lightning_zap", "\u96f7\u6483");
        EXACT.put("cataclysm.not_spin_particle", "\u975e\u56de\u8ee2\u8ecc\u8de1");
        EXACT.put("cataclysm.parry", "\u30d1\u30ea\u30a3");
        EXACT.put("cataclysm.phantom_emitter", "\u30d5\u30a1\u30f3\u30c8\u30e0\u653e\u51fa");
        EXACT.put("cataclysm.phantom_wing_flame", "\u30d5\u30a1\u30f3\u30c8\u30e0\u306e\u7ffc\u306e\u708e");
        EXACT.put("cataclysm.rain_cloud", "\u96e8\u96f2");
        EXACT.put("cataclysm.rain_fog", "\u96e8\u306e\u9727");
        // The path ends in a digit after an underscore, and the digit is an ordinary character in
        // the key. A remainder ending in any other number, or with the suffix dropped, finds no
        // entry.
        EXACT.put("cataclysm.ring_0", "\u5186\u74b0");
        EXACT.put("cataclysm.rising_trail", "\u4e0a\u6607\u8ecc\u8de1");
        EXACT.put("cataclysm.roar", "\u5486\u54ee");
        EXACT.put("cataclysm.scylla_swing", "\u30b9\u30ad\u30e5\u30e9\u306e\u65ac\u6483");
        EXACT.put("cataclysm.shock_wave", "\u885d\u6483\u6ce2");
        EXACT.put("cataclysm.small_cursed_flame", "\u5c0f\u3055\u306a\u546a\u308f\u308c\u305f\u708e");
        EXACT.put("cataclysm.soul_lava", "\u9b42\u306e\u6eb6\u5ca9");
        EXACT.put("cataclysm.spark", "\u706b\u82b1");
        EXACT.put("cataclysm.spark_trail", "\u706b\u82b1\u306e\u8ecc\u8de1");
        EXACT.put("cataclysm.spin_trail", "\u56de\u8ee2\u8ecc\u8de1");
        EXACT.put("cataclysm.storm", "\u5d50");
        EXACT.put("cataclysm.track_lightning", "\u8ffd\u5c3e\u96f7\u6483");
        EXACT.put("cataclysm.trap_flame", "\u30c8\u30e9\u30c3\u30d7\u306e\u708e");

        // Namespaces are case-sensitive just like paths. A remainder whose namespace differs from
        // the stored one only in letter case misses every entry in this group.
        EXACT.put("create.air", "\u7a7a\u6c17");
        EXACT.put("create.air_flow", "\u6c17\u6d41");
        EXACT.put("create.basin_fluid", "\u9262\u306e\u6db2\u4f53");
        EXACT.put("create.cube", "\u7acb\u65b9\u4f53");
        EXACT.put("create.fluid_drip", "\u6db2\u4f53\u306e\u6ef4");
        EXACT.put("create.fluid_particle", "\u6db2\u4f53");
        EXACT.put("create.rotation_indicator", "\u56de\u8ee2\u30a4\u30f3\u30b8\u30b1\u30fc\u30bf\u30fc");
        // This value is the same escaped text as the "soul" entry in the large group above.
        // Identical labels under different namespaces are still stored as separate entries, so
        // editing one leaves the other unchanged.
        EXACT.put("create.soul", "\u9b42");
        EXACT.put("create.soul_base", "\u9b42\u306e\u57fa\u90e8");
        EXACT.put("create.soul_expanding_perimeter", "\u5e83\u304c\u308b\u9b42\u306e\u5916\u5468");
        EXACT.put("create.soul_perimeter", "\u9b42\u306e\u5916\u5468");
        EXACT.put("create.steam_jet", "\u84b8\u6c17\u5674\u5c04");
        // Unlike most values, this one is plain ASCII and needs no escapes; translate treats both
        // kinds alike.
        EXACT.put("create.wifi", "Wi-Fi");
        // This key's namespace begins with the same letters as the entries above but continues
        // with an underscore. Lookup compares the whole remainder, so the two namespaces never
        // share entries.
        EXACT.put("create_hypertube.suction_particle", "\u30cf\u30a4\u30d1\u30fc\u30c1\u30e5\u30fc\u30d6\u5438\u5f15");

        EXACT.put("creategarnished.caramel", "\u30ad\u30e3\u30e9\u30e1\u30eb");
        EXACT.put("creategarnished.elven_mystical", "\u30a8\u30eb\u30f4\u30f3\u30fb\u30df\u30b9\u30c6\u30a3\u30ab\u30eb");
        // "elven_mystical" and "elven_mystical_particle" are separate keys with separate values. A
        // remainder with the "_particle" suffix is not reduced to the shorter form.
        EXACT.put("creategarnished.elven_mystical_particle", "\u30a8\u30eb\u30f4\u30f3\u30fb\u30df\u30b9\u30c6\u30a3\u30ab\u30eb\u30d1\u30fc\u30c6\u30a3\u30af\u30eb");
        EXACT.put("creategarnished.hatchet", "\u30cf\u30c1\u30a7\u30c3\u30c8");
        EXACT.put("creategarnished.volt", "\u30dc\u30eb\u30c8");

        // The paths "ion" and "ion_particle" follow the same pattern: both forms must be listed
        // for both to translate.
        EXACT.put("createpropulsion.ion", "\u30a4\u30aa\u30f3");
        EXACT.put("createpropulsion.ion_particle", "\u30a4\u30aa\u30f3\u30d1\u30fc\u30c6\u30a3\u30af\u30eb");
        EXACT.put("createpropulsion.plasma", "\u30d7\u30e9\u30ba\u30de");
        EXACT.put("createpropulsion.plume", "\u5674\u7159");
        EXACT.put("createpropulsion.smoke", "\u7159");
        EXACT.put("createthrusters.claw_marker_pulse", "\u30af\u30ed\u30fc\u30de\u30fc\u30ab\u30fc\u30d1\u30eb\u30b9");
        EXACT.put("createthrusters.colored_cloud", "\u8272\u4ed8\u304d\u96f2");
        // The value begins with three ASCII capitals before the escaped text; like every value, it
        // is returned as written.
        EXACT.put("createthrusters.rcs_steam", "RCS\u84b8\u6c17");

        EXACT.put("cyclopscore.blur", "\u307c\u304b\u3057");
        EXACT.put("cyclopscore.drop_colored", "\u8272\u4ed8\u304d\u6db2\u6ef4");

        EXACT.put("draconicevolution.blink", "\u30d6\u30ea\u30f3\u30af");
        EXACT.put("draconicevolution.energy", "\u30a8\u30cd\u30eb\u30ae\u30fc");
        EXACT.put("draconicevolution.energy_basic", "\u57fa\u672c\u578b\u30a8\u30cd\u30eb\u30ae\u30fc");
        EXACT.put("draconicevolution.energy_core", "\u30a8\u30cd\u30eb\u30ae\u30fc\u30b3\u30a2");
        EXACT.put("draconicevolution.flame", "\u708e");
        EXACT.put("draconicevolution.guardian_beam", "\u30ac\u30fc\u30c7\u30a3\u30a2\u30f3\u30d3\u30fc\u30e0");
        EXACT.put("draconicevolution.guardian_cloud", "\u30ac\u30fc\u30c7\u30a3\u30a2\u30f3\u306e\u96f2");
        EXACT.put("draconicevolution.guardian_projectile", "\u30ac\u30fc\u30c7\u30a3\u30a2\u30f3\u30d7\u30ed\u30b8\u30a7\u30af\u30bf\u30a4\u30eb");
        EXACT.put("draconicevolution.line_indicator", "\u30e9\u30a4\u30f3\u8868\u793a");
        EXACT.put("draconicevolution.spark", "\u706b\u82b1");

        EXACT.put("dummmmmmy.hay", "\u5e72\u3057\u8349");
        EXACT.put("dummmmmmy.number", "\u30c0\u30e1\u30fc\u30b8\u6570\u5024");

        EXACT.put("enderio.range_particle", "\u7bc4\u56f2\u8868\u793a");

        // Several values in this group repeat text used by other namespaces. Each namespace keeps
        // its own key, so the entries are edited independently.
        EXACT.put("endermanoverhaul.bubble", "\u6ce1");
        EXACT.put("endermanoverhaul.dust", "\u7c89\u5875");
        EXACT.put("endermanoverhaul.frienderman", "\u30d5\u30ec\u30f3\u30c0\u30fc\u30de\u30f3");
        EXACT.put("endermanoverhaul.sand", "\u7802");
        EXACT.put("endermanoverhaul.snow", "\u96ea");
        EXACT.put("endermanoverhaul.soul_fire", "\u9b42\u306e\u708e");

        // Paths such as "starfire", "starfire_explosion" and "starfire_explosion_small" form a
        // chain in which each longer key is a separate entry, not built from the shorter one.
        EXACT.put("eternal_starlight.advanced_glow", "\u9ad8\u5ea6\u306a\u767a\u5149");
        EXACT.put("eternal_starlight.aethersent_explosion", "\u30a8\u30fc\u30c6\u30eb\u30bb\u30f3\u30c8\u306e\u7206\u767a");
        EXACT.put("eternal_starlight.aethersent_smoke", "\u30a8\u30fc\u30c6\u30eb\u30bb\u30f3\u30c8\u306e\u7159");
        EXACT.put("eternal_starlight.allied", "\u5473\u65b9");
        EXACT.put("eternal_starlight.amaramber_flame", "\u30a2\u30de\u30e9\u7425\u73c0\u306e\u708e");
        EXACT.put("eternal_starlight.amaramber_wax_on", "\u30a2\u30de\u30e9\u7425\u73c0\u306e\u30ef\u30c3\u30af\u30b9");
        EXACT.put("eternal_starlight.ashen_snow", "\u7070\u306e\u96ea");
        EXACT.put("eternal_starlight.blast", "\u7206\u98a8");
        EXACT.put("eternal_starlight.candlash_trail", "\u308d\u3046\u305d\u304f\u97ad\u306e\u8ecc\u8de1");
        EXACT.put("eternal_starlight.colored_ink", "\u8272\u4ed8\u304d\u306e\u30a4\u30f3\u30af");
        EXACT.put("eternal_starlight.cradlewood_leaves", "\u30af\u30ec\u30fc\u30c9\u30eb\u306e\u8449");
        EXACT.put("eternal_starlight.crystallized_moth_sonar", "\u30b1\u30c3\u30b7\u30e7\u30a6\u30ac\u306e\u97f3\u6ce2");
        EXACT.put("eternal_starlight.dripping_mud", "\u6ef4\u308b\u6ce5");
        EXACT.put("eternal_starlight.electric_spark", "\u96fb\u6c17\u306e\u706b\u82b1");
        EXACT.put("eternal_starlight.energy", "\u30a8\u30cd\u30eb\u30ae\u30fc");
        EXACT.put("eternal_starlight.ether_trail", "\u30a8\u30fc\u30c6\u30eb\u306e\u8ecc\u8de1");
        EXACT.put("eternal_starlight.explosion", "\u7206\u767a");
        EXACT.put("eternal_starlight.explosion_shock", "\u7206\u767a\u885d\u6483");
        EXACT.put("eternal_starlight.falling_blue_crystal_moss", "\u843d\u3061\u308b\u9752\u3044\u30af\u30ea\u30b9\u30bf\u30eb\u306e\u82d4");
        EXACT.put("eternal_starlight.falling_mud", "\u843d\u3061\u308b\u6ce5");
        EXACT.put("eternal_starlight.falling_red_crystal_moss", "\u843d\u3061\u308b\u8d64\u3044\u30af\u30ea\u30b9\u30bf\u30eb\u306e\u82d4");
        EXACT.put("eternal_starlight.firefly", "\u30db\u30bf\u30eb");
        EXACT.put("eternal_starlight.gathering_energy", "\u96c6\u307e\u308b\u30a8\u30cd\u30eb\u30ae\u30fc");
        EXACT.put("eternal_starlight.gathering_flare", "\u96c6\u307e\u308b\u30d5\u30ec\u30a2");
        EXACT.put("eternal_starlight.gathering_soul", "\u96c6\u307e\u308b\u9b42");
        EXACT.put("eternal_starlight.geyser", "\u9593\u6b20\u6cc9");
        EXACT.put("eternal_starlight.geyser_base", "\u9593\u6b20\u6cc9\u306e\u57fa\u90e8");
        EXACT.put("eternal_starlight.geyser_plume", "\u9593\u6b20\u6cc9\u306e\u5674\u7159");
        EXACT.put("eternal_starlight.geyser_poof", "\u9593\u6b20\u6cc9\u306e\u5674\u51fa");
        EXACT.put("eternal_starlight.glow", "\u767a\u5149");
        EXACT.put("eternal_starlight.landing_mud", "\u7740\u5730\u3059\u308b\u6ce5");
        EXACT.put("eternal_starlight.lunar_slash", "\u30eb\u30ca\u306e\u65ac\u6483");
        EXACT.put("eternal_starlight.meteor", "\u6d41\u661f");
        EXACT.put("eternal_starlight.orbital_ashen_snow", "\u5468\u56de\u3059\u308b\u7070\u306e\u96ea");
        EXACT.put("eternal_starlight.orbital_flare", "\u5468\u56de\u3059\u308b\u30d5\u30ec\u30a2");
        EXACT.put("eternal_starlight.orbital_space_matter", "\u5468\u56de\u3059\u308b\u5b87\u5b99\u7269\u8cea");
        // The path "parry" also appears under another namespace with a different value. Only the
        // namespace segment separates them, and a remainder that leaves it out matches neither
        // entry.
        EXACT.put("eternal_starlight.parry", "\u53d7\u3051\u6d41\u3057");
        EXACT.put("eternal_starlight.pungency_fruit_smoke", "\u30d1\u30f3\u30b8\u30a7\u30f3\u30b7\u30fc\u30d5\u30eb\u30fc\u30c4\u306e\u7159");
        EXACT.put("eternal_starlight.ring", "\u5186\u74b0");
        EXACT.put("eternal_starlight.ring_explosion", "\u74b0\u72b6\u7206\u767a");
        EXACT.put("eternal_starlight.ripple", "\u6ce2\u7d0b");
        EXACT.put("eternal_starlight.scarlet_leaves", "\u30b9\u30ab\u30fc\u30ec\u30c3\u30c8\u306e\u8449");
        EXACT.put("eternal_starlight.shadegrieve_leaves", "\u30b7\u30a7\u30fc\u30c9\u30b0\u30ea\u30fc\u30f4\u306e\u8449");
        EXACT.put("eternal_starlight.shine", "\u8f1d\u304d");
        EXACT.put("eternal_starlight.smoke", "\u7159");
        EXACT.put("eternal_starlight.smoke_trail", "\u7159\u306e\u8ecc\u8de1");
        EXACT.put("eternal_starlight.soul_trail", "\u9b42\u306e\u8ecc\u8de1");
        EXACT.put("eternal_starlight.spiral_kelp_leaves", "\u30e9\u30bb\u30f3\u30b3\u30f3\u30d6\u306e\u8449");
        EXACT.put("eternal_starlight.stardust", "\u661f\u5c51");
        EXACT.put("eternal_starlight.starfire", "\u661f\u706b");
        EXACT.put("eternal_starlight.starfire_explosion", "\u661f\u706b\u306e\u7206\u767a");
        EXACT.put("eternal_starlight.starfire_explosion_small", "\u5c0f\u3055\u306a\u661f\u706b\u306e\u7206\u767a");
        EXACT.put("eternal_starlight.starlight", "\u661f\u660e\u304b\u308a");
        EXACT.put("eternal_starlight.surrounding_trail", "\u5468\u56f2\u306e\u8ecc\u8de1");

        // Three blur keys differ only in their suffix. The one ending in "_entity" is matched only
        // by that full path, and each key must be requested with the spelling stored here.
        EXACT.put("evilcraft.blood_bubble", "\u8840\u306e\u6ce1");
        EXACT.put("evilcraft.blood_splash", "\u8840\u3057\u3076\u304d");
        EXACT.put("evilcraft.blur", "\u307c\u304b\u3057");
        EXACT.put("evilcraft.blur_targetted", "\u5bfe\u8c61\u6307\u5b9a\u307c\u304b\u3057");
        EXACT.put("evilcraft.blur_targetted_entity", "\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3\u5bfe\u8c61\u307c\u304b\u3057");
        EXACT.put("evilcraft.bubble_extended", "\u62e1\u5f35\u3055\u308c\u305f\u6ce1");
        EXACT.put("evilcraft.colored_smoke", "\u8272\u4ed8\u304d\u306e\u7159");
        EXACT.put("evilcraft.dark_smoke", "\u95c7\u306e\u7159");
        EXACT.put("evilcraft.degrade", "\u52a3\u5316");
        EXACT.put("evilcraft.distort", "\u6b6a\u66f2");
        EXACT.put("evilcraft.explosion_extended", "\u62e1\u5f35\u7206\u767a");
        EXACT.put("evilcraft.fart", "\u304a\u306a\u3089");
        EXACT.put("evilcraft.magic_finish", "\u9b54\u6cd5\u306e\u5b8c\u4e86");

        EXACT.put("farmersdelight.sparkle", "\u304d\u3089\u3081\u304d");
        EXACT.put("farmersdelight.star", "\u661f");
        EXACT.put("farmersdelight.steam", "\u84b8\u6c17");

        // The paths ending in "_drop" share no lookup logic. Each label is keyed separately, and
        // another drop type would need its own put.
        EXACT.put("forbidden_arcanus.aureal_drop", "\u30a2\u30a6\u30ec\u30a2\u30eb\u306e\u6ef4");
        EXACT.put("forbidden_arcanus.aureal_mote", "\u30a2\u30a6\u30ec\u30a2\u30eb\u306e\u7c92\u5b50");
        EXACT.put("forbidden_arcanus.blood_drop", "\u8840\u306e\u6ef4");
        EXACT.put("forbidden_arcanus.experience_drop", "\u7d4c\u9a13\u5024\u306e\u6ef4");
        EXACT.put("forbidden_arcanus.magic_explosion", "\u9b54\u6cd5\u306e\u7206\u767a");
        EXACT.put("forbidden_arcanus.magic_explosion_emitter", "\u9b54\u6cd5\u306e\u7206\u767a\u30a8\u30df\u30c3\u30bf\u30fc");
        EXACT.put("forbidden_arcanus.magic_glint", "\u9b54\u6cd5\u306e\u304d\u3089\u3081\u304d");
        EXACT.put("forbidden_arcanus.magic_hit", "\u9b54\u6cd5\u306e\u885d\u6483");
        EXACT.put("forbidden_arcanus.magnetic_glow", "\u78c1\u6c17\u306e\u8f1d\u304d");
        EXACT.put("forbidden_arcanus.soul", "\u30bd\u30a6\u30eb");
        EXACT.put("forbidden_arcanus.souls_drop", "\u30bd\u30a6\u30eb\u306e\u6ef4");
        EXACT.put("forbidden_arcanus.spell_explosion", "\u546a\u6587\u306e\u7206\u767a");

        // A namespace may contribute a single entry; nothing in the initializer requires a minimum
        // count per namespace.
        EXACT.put("framedblocks.fluid", "\u6db2\u4f53");

        EXACT.put("gateways.glow", "\u767a\u5149");

        EXACT.put("herbsandharvest.cheese_bubble", "\u30c1\u30fc\u30ba\u306e\u6ce1");
        EXACT.put("herbsandharvest.cheese_bubble_pop", "\u306f\u3058\u3051\u308b\u30c1\u30fc\u30ba\u306e\u6ce1");

        EXACT.put("iceandfire.blood", "\u8840");
        EXACT.put("iceandfire.dragon_flame", "\u30c9\u30e9\u30b4\u30f3\u306e\u708e");
        EXACT.put("iceandfire.dragon_frost", "\u30c9\u30e9\u30b4\u30f3\u306e\u51b7\u6c17");
        EXACT.put("iceandfire.dread_portal", "\u30c9\u30ec\u30c3\u30c9\u30e9\u30f3\u30c9\u30dd\u30fc\u30bf\u30eb");
        EXACT.put("iceandfire.dread_torch", "\u30c9\u30ec\u30c3\u30c9\u30b9\u30c8\u30fc\u30f3\u306e\u677e\u660e");
        EXACT.put("iceandfire.ghost_appearance", "\u30b4\u30fc\u30b9\u30c8\u306e\u51fa\u73fe");
        EXACT.put("iceandfire.hydra_breath", "\u30d2\u30c9\u30e9\u306e\u30d6\u30ec\u30b9");
        EXACT.put("iceandfire.pixie_dust", "\u30d4\u30af\u30b7\u30fc\u30c0\u30b9\u30c8");
        EXACT.put("iceandfire.serpent_bubble", "\u30b7\u30fc\u30b5\u30fc\u30da\u30f3\u30c8\u306e\u6ce1");
        EXACT.put("iceandfire.siren_music", "\u30bb\u30a4\u30ec\u30fc\u30f3\u306e\u6b4c");

        // The "fluid_splash" path also appears under another namespace with the same value. Paths
        // cannot be matched on their own, because only full remainders are stored.
        EXACT.put("immersiveengineering.fluid_splash", "\u6db2\u4f53\u306e\u3057\u3076\u304d");
        EXACT.put("immersiveengineering.fractal", "\u30d5\u30e9\u30af\u30bf\u30eb");
        EXACT.put("immersiveengineering.ie_bubble", "\u6ce1");
        EXACT.put("immersiveengineering.sparks", "\u96fb\u6c17\u306e\u706b\u82b1");

        // Paths such as "spark", "fire" and "firefly" recur across several namespaces. Each
        // occurrence is its own key, and a remainder matches only the one whose namespace it
        // names.
        EXACT.put("irons_spellbooks.acid", "\u9178");
        EXACT.put("irons_spellbooks.acid_bubble", "\u9178\u306e\u6ce1");
        EXACT.put("irons_spellbooks.blastwave", "\u7206\u98a8");
        EXACT.put("irons_spellbooks.blood", "\u8840");
        EXACT.put("irons_spellbooks.blood_ground", "\u5730\u9762\u306e\u8840");
        EXACT.put("irons_spellbooks.cleanse", "\u6d44\u5316");
        EXACT.put("irons_spellbooks.dragon_fire", "\u30c9\u30e9\u30b4\u30f3\u306e\u708e");
        EXACT.put("irons_spellbooks.electricity", "\u96fb\u6c17");
        EXACT.put("irons_spellbooks.emberous_ash", "\u71c3\u3048\u3055\u3057\u306e\u7070");
        EXACT.put("irons_spellbooks.embers", "\u6b8b\u308a\u706b");
        EXACT.put("irons_spellbooks.ender_slash", "\u30a8\u30f3\u30c0\u30fc\u65ac\u6483");
        EXACT.put("irons_spellbooks.falling_block", "\u843d\u4e0b\u4e2d\u306e\u30d6\u30ed\u30c3\u30af");
        EXACT.put("irons_spellbooks.falling_sparkle", "\u843d\u3061\u308b\u304d\u3089\u3081\u304d");
        EXACT.put("irons_spellbooks.fiery_smoke", "\u708e\u306e\u7159");
        EXACT.put("irons_spellbooks.fire", "\u708e");
        EXACT.put("irons_spellbooks.firefly", "\u30db\u30bf\u30eb");
        EXACT.put("irons_spellbooks.flame_strike", "\u30d5\u30ec\u30a4\u30e0\u30b9\u30c8\u30e9\u30a4\u30af");
        EXACT.put("irons_spellbooks.fog", "\u9727");
        EXACT.put("irons_spellbooks.portal_frame", "\u30dd\u30fc\u30bf\u30eb\u30d5\u30ec\u30fc\u30e0");
        EXACT.put("irons_spellbooks.ring_smoke", "\u8f2a\u72b6\u306e\u7159");
        EXACT.put("irons_spellbooks.shockwave", "\u30b7\u30e7\u30c3\u30af\u30a6\u30a7\u30fc\u30d6");
        EXACT.put("irons_spellbooks.snow_dust", "\u96ea\u306e\u7c89\u5875");
        EXACT.put("irons_spellbooks.snowflake", "\u96ea\u306e\u7d50\u6676");
        EXACT.put("irons_spellbooks.soul_fire", "\u9b42\u306e\u708e");
        EXACT.put("irons_spellbooks.soulfire_ray", "\u9b42\u306e\u708e\u306e\u5149\u7dda");
        EXACT.put("irons_spellbooks.spark", "\u706b\u82b1");
        EXACT.put("irons_spellbooks.spell", "\u9b54\u6cd5");
        EXACT.put("irons_spellbooks.swirling_particle", "\u6e26\u5dfb\u304f\u7c92\u5b50");
        EXACT.put("irons_spellbooks.tinted_bubble_pop", "\u8272\u4ed8\u304d\u306e\u306f\u3058\u3051\u308b\u6ce1");
        EXACT.put("irons_spellbooks.trace", "\u8ecc\u8de1");
        EXACT.put("irons_spellbooks.unstable_ender", "\u4e0d\u5b89\u5b9a\u306a\u30a8\u30f3\u30c0\u30fc");
        EXACT.put("irons_spellbooks.wisp", "\u30a6\u30a3\u30b9\u30d7");
        EXACT.put("irons_spellbooks.zap", "\u96fb\u6483");

        // These paths are single run-together words, so a remainder that puts underscores between
        // the words does not match them.
        EXACT.put("justdirethings.alwaysvisibleparticle", "\u5e38\u6642\u8868\u793a");
        EXACT.put("justdirethings.glitter", "\u304d\u3089\u3081\u304d");
        EXACT.put("justdirethings.gooexplodeparticle", "\u7c98\u6db2\u7206\u767a");
        EXACT.put("justdirethings.itemflowparticle", "\u30a2\u30a4\u30c6\u30e0\u30d5\u30ed\u30fc");
        EXACT.put("justdirethings.paradox", "\u30d1\u30e9\u30c9\u30c3\u30af\u30b9");

        // The path "itemflowparticle" also appears in the group above under a different namespace,
        // and both entries hold the same value.
        EXACT.put("laserio.chemicalflowparticle", "\u5316\u5b66\u7269\u8cea\u30d5\u30ed\u30fc");
        EXACT.put("laserio.fluidflowparticle", "\u6d41\u4f53\u30d5\u30ed\u30fc");
        EXACT.put("laserio.itemflowparticle", "\u30a2\u30a4\u30c6\u30e0\u30d5\u30ed\u30fc");

        EXACT.put("lootr.unopened_particle", "\u672a\u958b\u5c01");

        // Every path in this group starts with "particle_", which must be present in the
        // remainder. translate strips only the leading option prefix, never this segment.
        EXACT.put("mahoutsukai.particle_black_magic", "\u9ed2\u9b54\u8853");
        EXACT.put("mahoutsukai.particle_black_magic_big", "\u5927\u304d\u306a\u9ed2\u9b54\u8853");
        EXACT.put("mahoutsukai.particle_fog_1", "\u9727");
        EXACT.put("mahoutsukai.particle_petal", "\u82b1\u3073\u3089");
        EXACT.put("mahoutsukai.particle_red_lightning", "\u8d64\u3044\u7a32\u59bb");
        EXACT.put("mahoutsukai.particle_red_magic", "\u8d64\u3044\u9b54\u8853");
        EXACT.put("mahoutsukai.particle_red_magic_big", "\u5927\u304d\u306a\u8d64\u3044\u9b54\u8853");
        EXACT.put("mahoutsukai.particle_yellow_lightning", "\u9ec4\u8272\u3044\u7a32\u59bb");
        EXACT.put("mahoutsukai.particle_yellow_magic", "\u9ec4\u8272\u3044\u9b54\u8853");

        EXACT.put("mekanism.chemical", "\u5316\u5b66\u7269\u8cea");
        EXACT.put("mekanism.jetpack_flame", "\u30b8\u30a7\u30c3\u30c8\u30d1\u30c3\u30af\u306e\u708e");
        EXACT.put("mekanism.jetpack_smoke", "\u30b8\u30a7\u30c3\u30c8\u30d1\u30c3\u30af\u306e\u7159");
        EXACT.put("mekanism.laser", "\u30ec\u30fc\u30b6\u30fc");
        EXACT.put("mekanism.radiation", "\u653e\u5c04\u7dda");
        EXACT.put("mekanism.scuba_bubble", "\u30b9\u30ad\u30e5\u30fc\u30d0\u306e\u6c17\u6ce1");

        EXACT.put("mffs.beam", "\u30d3\u30fc\u30e0");
        EXACT.put("mffs.moving_hologram", "\u79fb\u52d5\u30db\u30ed\u30b0\u30e9\u30e0");

        // This key's path contains a slash. translate strips only the leading prefix and does no
        // other parsing, so the slash stays in the remainder and must appear exactly as stored. A
        // remainder with a dot in its place returns null.
        EXACT.put("minecolonies.particle/sleeping", "\u7761\u7720");

        // Two of these paths run "particle" into the preceding word, while one separates it with
        // an underscore. Each must be requested in the form stored here.
        EXACT.put("mininggadgets.laserparticle", "\u30ec\u30fc\u30b6\u30fc");
        EXACT.put("mininggadgets.light_particle", "\u5149");
        EXACT.put("mininggadgets.playerparticle", "\u30d7\u30ec\u30a4\u30e4\u30fc\u306e\u30d1\u30fc\u30c6\u30a3\u30af\u30eb");

        EXACT.put("mob_grinding_utils.fluid_xp_particles", "\u6db2\u4f53\u7d4c\u9a13\u5024");

        EXACT.put("neovitae.blood_bubble", "\u8840\u306e\u6ce1");
        EXACT.put("neovitae.blood_drip", "\u8840\u306e\u6ef4");
        EXACT.put("neovitae.blood_flame", "\u8840\u306e\u708e");
        EXACT.put("neovitae.blood_glow", "\u8840\u306e\u8f1d\u304d");
        EXACT.put("neovitae.overgrowth_drip", "\u7e41\u8302\u306e\u6ef4");
        EXACT.put("neovitae.rune_glow", "\u30eb\u30fc\u30f3\u306e\u8f1d\u304d");

        EXACT.put("occultism.black_marker", "\u9ed2\u3044\u30de\u30fc\u30ab\u30fc");
        EXACT.put("occultism.red_fire_flame", "\u8d64\u3044\u708e");
        EXACT.put("occultism.ritual_waiting", "\u5100\u5f0f\u5f85\u6a5f");
        EXACT.put("occultism.snowflake", "\u96ea\u7247");
        EXACT.put("occultism.spirit_fire_flame", "\u5996\u970a\u306e\u708e");

        // "air_particle" and "air_particle_2" are separate entries. The trailing "_2" is part of
        // the key, so the second entry is not derived from the first.
        EXACT.put("pneumaticcraft.air_particle", "\u7a7a\u6c17");
        EXACT.put("pneumaticcraft.air_particle_2", "\u7a7a\u6c17\uff082\uff09");
        EXACT.put("pneumaticcraft.bullet_particle", "\u5f3e\u4e38");

        // All five paths share a leading word and end with the same word. Each combination is
        // listed because no pattern matching is done.
        EXACT.put("productivebees.colored_falling_nectar", "\u8272\u4ed8\u304d\u306e\u843d\u4e0b\u3059\u308b\u871c");
        EXACT.put("productivebees.colored_lava_nectar", "\u8272\u4ed8\u304d\u306e\u6eb6\u5ca9\u871c");
        EXACT.put("productivebees.colored_popping_nectar", "\u8272\u4ed8\u304d\u306e\u5f3e\u3051\u308b\u871c");
        EXACT.put("productivebees.colored_portal_nectar", "\u8272\u4ed8\u304d\u306e\u30dd\u30fc\u30bf\u30eb\u871c");
        EXACT.put("productivebees.colored_rising_nectar", "\u8272\u4ed8\u304d\u306e\u4e0a\u6607\u3059\u308b\u871c");

        EXACT.put("productivetrees.petals", "\u82b1\u3073\u3089");

        // The paths "fire_spark" and "spark" hold the same value; duplicate values within one
        // namespace are allowed.
        EXACT.put("railcraft.chimney", "\u7159\u7a81");
        EXACT.put("railcraft.chunk_loader", "\u30c1\u30e3\u30f3\u30af\u30ed\u30fc\u30c0\u30fc");
        EXACT.put("railcraft.fire_spark", "\u706b\u82b1");
        EXACT.put("railcraft.force_spawn", "\u5f37\u5236\u30b9\u30dd\u30fc\u30f3");
        EXACT.put("railcraft.pumpkin", "\u30ab\u30dc\u30c1\u30e3");
        EXACT.put("railcraft.spark", "\u706b\u82b1");
        EXACT.put("railcraft.steam", "\u84b8\u6c17");
        EXACT.put("railcraft.tuning_aura", "\u8abf\u6574\u30aa\u30fc\u30e9");

        // "bounce" and "super_bounce" are separate entries, each with its own value; no modifier
        // word is stripped during lookup.
        EXACT.put("refurbished_furniture.bounce", "\u8df3\u306d\u8fd4\u308a");
        EXACT.put("refurbished_furniture.steam", "\u84b8\u6c17");
        EXACT.put("refurbished_furniture.super_bounce", "\u5f37\u3044\u8df3\u306d\u8fd4\u308a");
        EXACT.put("refurbished_furniture.tap_water", "\u86c7\u53e3\u306e\u6c34");

        // The leaf paths repeat a color-plus-tree pattern across several entries. Another leaf
        // type means another put, since nothing composes labels from parts.
        EXACT.put("regions_unexplored.blue_magnolia_leaves", "\u9752\u8272\u306e\u30e2\u30af\u30ec\u30f3\u306e\u8449");
        EXACT.put("regions_unexplored.enchanted_birch_leaves", "\u30a8\u30f3\u30c1\u30e3\u30f3\u30c8\u3055\u308c\u305f\u30b7\u30e9\u30ab\u30d0\u306e\u8449");
        EXACT.put("regions_unexplored.mauve_leaves", "\u30e2\u30fc\u30f4\u306e\u8449");
        EXACT.put("regions_unexplored.mycotoxic_spore", "\u771f\u83cc\u6bd2\u306e\u80de\u5b50");
        EXACT.put("regions_unexplored.orange_maple_leaves", "\u6a59\u8272\u306e\u30ab\u30a8\u30c7\u306e\u8449");
        EXACT.put("regions_unexplored.pink_magnolia_leaves", "\u6843\u8272\u306e\u30e2\u30af\u30ec\u30f3\u306e\u8449");
        EXACT.put("regions_unexplored.red_maple_leaves", "\u8d64\u8272\u306e\u30ab\u30a8\u30c7\u306e\u8449");
        EXACT.put("regions_unexplored.silver_birch_leaves", "\u9280\u306e\u30b7\u30e9\u30ab\u30d0\u306e\u8449");
        EXACT.put("regions_unexplored.white_magnolia_leaves", "\u767d\u8272\u306e\u30e2\u30af\u30ec\u30f3\u306e\u8449");

        EXACT.put("relics.basic_colored", "\u57fa\u672c\u8272");
        EXACT.put("relics.ghostly_fog", "\u5e7d\u970a\u306e\u9727");

        EXACT.put("reliquary.cauldron_bubble", "\u5927\u91dc\u306e\u6ce1");
        EXACT.put("reliquary.cauldron_steam", "\u5927\u91dc\u306e\u84b8\u6c17");

        // "magic", "magic_line", "magic_altar" and "magic_altar_line" are four independent keys
        // with four separate values.
        EXACT.put("rootsclassic.magic", "\u9b54\u6cd5");
        EXACT.put("rootsclassic.magic_altar", "\u796d\u58c7\u306e\u9b54\u6cd5");
        EXACT.put("rootsclassic.magic_altar_line", "\u796d\u58c7\u306e\u9b54\u6cd5\u7dda");
        EXACT.put("rootsclassic.magic_aura", "\u9b54\u6cd5\u306e\u30aa\u30fc\u30e9");
        EXACT.put("rootsclassic.magic_line", "\u9b54\u6cd5\u7dda");

        EXACT.put("securitycraft.floor_trap_cloud", "\u5e8a\u30c8\u30e9\u30c3\u30d7\u306e\u7159");
        EXACT.put("securitycraft.interface_highlight", "\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9\u306e\u30cf\u30a4\u30e9\u30a4\u30c8");

        // Even a common path such as "snow", which has its own entries under other namespaces,
        // resolves here only when the remainder names this namespace.
        EXACT.put("simple_weather.rain", "\u96e8");
        EXACT.put("simple_weather.snow", "\u96ea");

        EXACT.put("sophisticatedcore.jukebox_note", "\u30b8\u30e5\u30fc\u30af\u30dc\u30c3\u30af\u30b9\u306e\u97f3\u7b26");

        EXACT.put("sophisticatedstorage.terrain_particle", "\u5730\u5f62\u30d1\u30fc\u30c6\u30a3\u30af\u30eb");

        // This group pairs several effects with an "_emitter" form. The emitter key is looked up
        // as its own string and returns its own value.
        EXACT.put("supplementaries.air_burst", "\u7a7a\u6c17\u306e\u70b8\u88c2");
        EXACT.put("supplementaries.ash", "\u7070");
        EXACT.put("supplementaries.bomb_charge", "\u7206\u5f3e\u306e\u88c5\u586b");
        EXACT.put("supplementaries.bomb_explosion", "\u7206\u5f3e\u306e\u7206\u767a");
        EXACT.put("supplementaries.bomb_explosion_emitter", "\u7206\u5f3e\u306e\u7206\u767a\u653e\u51fa");
        EXACT.put("supplementaries.bomb_smoke", "\u7206\u5f3e\u306e\u7159");
        EXACT.put("supplementaries.bottling_xp", "\u7d4c\u9a13\u5024\u306e\u74f6\u8a70\u3081");
        EXACT.put("supplementaries.bubble_block", "\u6ce1\u30d6\u30ed\u30c3\u30af");
        EXACT.put("supplementaries.cannon_fire", "\u5927\u7832\u306e\u767a\u5c04");
        EXACT.put("supplementaries.confetti", "\u7d19\u5439\u96ea");
        // The "_dyed" variants are separate keys next to their plain forms; a lookup for one never
        // returns the other's value.
        EXACT.put("supplementaries.confetti_dyed", "\u8272\u4ed8\u304d\u306e\u7d19\u5439\u96ea");
        EXACT.put("supplementaries.dripping_liquid", "\u6ef4\u308b\u6db2\u4f53");
        EXACT.put("supplementaries.ember_spark", "\u6b8b\u308a\u706b\u306e\u706b\u82b1");
        EXACT.put("supplementaries.falling_liquid", "\u843d\u4e0b\u3059\u308b\u6db2\u4f53");
        EXACT.put("supplementaries.feather", "\u7fbd\u6839");
        EXACT.put("supplementaries.green_flame", "\u7dd1\u8272\u306e\u708e");
        EXACT.put("supplementaries.rotation_trail", "\u56de\u8ee2\u306e\u8ecc\u8de1");
        EXACT.put("supplementaries.rotation_trail_emitter", "\u56de\u8ee2\u8ecc\u8de1\u306e\u653e\u51fa");
        EXACT.put("supplementaries.sparkle", "\u304d\u3089\u3081\u304d");
        EXACT.put("supplementaries.speaker_sound", "\u30b9\u30d4\u30fc\u30ab\u30fc\u306e\u97f3");
        EXACT.put("supplementaries.splashing_liquid", "\u8df3\u306d\u308b\u6db2\u4f53");
        EXACT.put("supplementaries.stasis", "\u5747\u8861");
        EXACT.put("supplementaries.streamer", "\u7d19\u30c6\u30fc\u30d7");
        EXACT.put("supplementaries.streamer_dyed", "\u8272\u4ed8\u304d\u306e\u7d19\u30c6\u30fc\u30d7");
        EXACT.put("supplementaries.suds", "\u6ce1");
        EXACT.put("supplementaries.suds_emitter", "\u6ce1\u306e\u653e\u51fa");
        EXACT.put("supplementaries.sugar", "\u7802\u7cd6");
        EXACT.put("supplementaries.wind_stream", "\u98a8\u306e\u6d41\u308c");
        EXACT.put("supplementaries.wind_swirl", "\u98a8\u306e\u6e26");

        // Most paths in this group end in "_particle", and the suffix is part of each stored key.
        // A remainder without it finds nothing.
        EXACT.put("the_bumblezone.angry_particle", "\u6012\u308a");
        EXACT.put("the_bumblezone.curious_particle", "\u597d\u5947\u5fc3");
        EXACT.put("the_bumblezone.cursing_particle", "\u546a\u3044");
        EXACT.put("the_bumblezone.dust_particle", "\u7c89\u5875");
        EXACT.put("the_bumblezone.embarrassed_particle", "\u56f0\u60d1");
        EXACT.put("the_bumblezone.honey_particle", "\u30cf\u30c1\u30df\u30c4");
        EXACT.put("the_bumblezone.moving_wind_particle", "\u79fb\u52d5\u3059\u308b\u98a8");
        EXACT.put("the_bumblezone.pollen_puff_particle", "\u82b1\u7c89\u7403");
        EXACT.put("the_bumblezone.royal_jelly_particle", "\u30ed\u30fc\u30e4\u30eb\u30bc\u30ea\u30fc");
        EXACT.put("the_bumblezone.shock_particle", "\u885d\u6483");
        EXACT.put("the_bumblezone.sparkle_particle", "\u304d\u3089\u3081\u304d");
        EXACT.put("the_bumblezone.wind_particle", "\u98a8");

        EXACT.put("theurgy.colored_bubble", "\u8272\u4ed8\u304d\u306e\u6ce1");
        EXACT.put("theurgy.glow", "\u8f1d\u304d");

        EXACT.put("tombstone.ghost", "\u30b4\u30fc\u30b9\u30c8");
        EXACT.put("tombstone.smoke_cloud", "\u7159\u306e\u96f2");
        EXACT.put("tombstone.smoke_column", "\u7159\u306e\u67f1");

        EXACT.put("treetap.colored_drip_particle", "\u8272\u4ed8\u304d\u306e\u6ef4");

        // Paths here include "snow", "snow_warning" and "extended_snow_warning". Lookup never
        // strips a leading word such as "extended_", so each form needs its own entry.
        EXACT.put("twilightforest.angry_lich", "\u6012\u308c\u308b\u30ea\u30c3\u30c1");
        EXACT.put("twilightforest.annihilate", "\u6d88\u6ec5");
        EXACT.put("twilightforest.boss_tear", "\u30dc\u30b9\u306e\u6d99");
        EXACT.put("twilightforest.cloud_puff", "\u96f2\u306e\u3072\u3068\u5439\u304d");
        EXACT.put("twilightforest.dim_flame", "\u8584\u6697\u3044\u708e");
        EXACT.put("twilightforest.double_jump", "\u4e8c\u6bb5\u30b8\u30e3\u30f3\u30d7");
        EXACT.put("twilightforest.drying_rack", "\u4e7e\u71e5\u30e9\u30c3\u30af");
        EXACT.put("twilightforest.extended_snow_warning", "\u62e1\u5f35\u3055\u308c\u305f\u96ea\u306e\u8b66\u544a");
        EXACT.put("twilightforest.fallen_leaf", "\u843d\u3061\u8449");
        EXACT.put("twilightforest.firefly", "\u30db\u30bf\u30eb");
        EXACT.put("twilightforest.ghast_trap", "\u30ac\u30b9\u30c8\u30c8\u30e9\u30c3\u30d7");
        EXACT.put("twilightforest.huge_smoke", "\u5de8\u5927\u306a\u7159");
        EXACT.put("twilightforest.ice_beam", "\u6c37\u306e\u30d3\u30fc\u30e0");
        EXACT.put("twilightforest.large_flame", "\u5927\u304d\u306a\u708e");
        EXACT.put("twilightforest.leaf_rune", "\u8449\u306e\u30eb\u30fc\u30f3");
        EXACT.put("twilightforest.log_core_particle", "\u539f\u6728\u30b3\u30a2");
        EXACT.put("twilightforest.magic_effect", "\u9b54\u6cd5\u52b9\u679c");
        EXACT.put("twilightforest.ominous_flame", "\u4e0d\u5409\u306a\u708e");
        EXACT.put("twilightforest.particle_spawner_firefly", "\u30db\u30bf\u30eb\u306e\u30d1\u30fc\u30c6\u30a3\u30af\u30eb\u30b9\u30dd\u30ca\u30fc");
        EXACT.put("twilightforest.perfect_dodge", "\u8d85\u56de\u907f");
        EXACT.put("twilightforest.protection", "\u9032\u6357\u4fdd\u8b77");
        EXACT.put("twilightforest.shield_break", "\u5b88\u308a\u306e\u76fe\u306e\u7834\u58ca");
        EXACT.put("twilightforest.snow", "\u96ea");
        EXACT.put("twilightforest.snow_guardian", "\u30b9\u30ce\u30a6\u30ac\u30fc\u30c7\u30a3\u30a2\u30f3");
        EXACT.put("twilightforest.snow_warning", "\u96ea\u306e\u8b66\u544a");
        EXACT.put("twilightforest.sorting_particle", "\u5206\u985e");
        EXACT.put("twilightforest.transformation_particle", "\u5909\u5316\u306e\u7c89");
        EXACT.put("twilightforest.twilight_orb", "\u9ec4\u660f\u306e\u30aa\u30fc\u30d6");
        EXACT.put("twilightforest.wandering_firefly", "\u3055\u307e\u3088\u3046\u30db\u30bf\u30eb");

        // These paths cross a motion word (dripping, falling, landing) with a liquid word, and
        // each pairing is listed explicitly. A pairing that has no line of its own returns null
        // from translate.
        EXACT.put("undergarden.dripping_blood", "\u6ef4\u308b\u8840");
        EXACT.put("undergarden.dripping_ink", "\u6ef4\u308b\u30a4\u30f3\u30af");
        EXACT.put("undergarden.dripping_virulent", "\u6ef4\u308b\u6bd2\u6c34");
        EXACT.put("undergarden.falling_blood", "\u843d\u4e0b\u3059\u308b\u8840");
        EXACT.put("undergarden.falling_goo", "\u843d\u4e0b\u3059\u308b\u7c98\u6db2");
        EXACT.put("undergarden.falling_ink", "\u843d\u4e0b\u3059\u308b\u30a4\u30f3\u30af");
        EXACT.put("undergarden.falling_virulent", "\u843d\u4e0b\u3059\u308b\u6bd2\u6c34");
        EXACT.put("undergarden.gloomper_fart", "\u30b0\u30eb\u30f3\u30d1\u30fc\u306e\u653e\u5c41");
        EXACT.put("undergarden.grongle_spore", "\u30b0\u30ed\u30f3\u30b0\u30eb\u306e\u80de\u5b50");
        EXACT.put("undergarden.landing_blood", "\u7740\u5730\u3057\u305f\u8840");
        EXACT.put("undergarden.landing_goo", "\u7740\u5730\u3057\u305f\u7c98\u6db2");
        EXACT.put("undergarden.landing_ink", "\u7740\u5730\u3057\u305f\u30a4\u30f3\u30af");
        EXACT.put("undergarden.landing_virulent", "\u7740\u5730\u3057\u305f\u6bd2\u6c34");
        EXACT.put("undergarden.rogdorium_sparkle", "\u30ed\u30b0\u30c9\u30ea\u30a6\u30e0\u306e\u304d\u3089\u3081\u304d");
        EXACT.put("undergarden.rogdorium_wisp", "\u30ed\u30b0\u30c9\u30ea\u30a6\u30e0\u306e\u9b3c\u706b");
        EXACT.put("undergarden.shard", "\u7834\u7247");
        EXACT.put("undergarden.shard_beam", "\u7834\u7247\u306e\u30d3\u30fc\u30e0");
        EXACT.put("undergarden.shimmer", "\u304d\u3089\u3081\u304d");
        EXACT.put("undergarden.smog", "\u30b9\u30e2\u30c3\u30b0");
        EXACT.put("undergarden.snowflake", "\u96ea\u7247");
        EXACT.put("undergarden.totem_beam", "\u30c8\u30fc\u30c6\u30e0\u306e\u30d3\u30fc\u30e0");
        EXACT.put("undergarden.undergarden_portal", "\u30a2\u30f3\u30c0\u30fc\u30ac\u30fc\u30c7\u30f3\u30dd\u30fc\u30bf\u30eb");
        EXACT.put("undergarden.utherium_crit", "\u30e6\u30fc\u30b5\u30ea\u30a6\u30e0\u306e\u30af\u30ea\u30c6\u30a3\u30ab\u30eb");

        // Last namespace group; the initializer ends after it. No other code in the class adds to
        // EXACT, so the map's contents are fixed once class initialization completes.
        EXACT.put("xycraft_world.aluminum_flame", "\u30a2\u30eb\u30df\u30cb\u30a6\u30e0\u306e\u708e");
        EXACT.put("xycraft_world.copper_flame", "\u9285\u306e\u708e");
    }
}
