/*
 * Looks up fixed translation strings for Pixelmon text and decides whether the client should show
 * them. The rule table is parsed once, when the class initializes, from a tab-separated classpath
 * resource into an unmodifiable map of scope to source-to-translation maps, kept in file order.
 * translationFor searches that table, while translate and translateCardTypeDisplay switch on
 * isJapanese. isJapanese honours a system property or reads the game's current language by
 * reflection, caching the answer for two seconds in the two volatile fields. ruleCount reports the
 * table's size.
 */
package com.ralvelia.legacy1122;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Hardcoded Pixelmon translation rules, loaded from a bundled TSV resource. */
public final class PixelmonHardcoded {
    static final String RULE_RESOURCE = "META-INF/ralvelia/legacy1122/pixelmon_1122.tsv";
    /**
     * Any load failure leaves this an empty map, so lookups then return null and ruleCount returns
     * zero instead of the class failing to initialize.
     */
    private static final Map<String, Map<String, String>> RULES = loadRules();
    /**
     * Time in milliseconds of the last language probe; it starts at zero, so the first call
     * probes.
     */
    private static volatile long localeCheckedAt;
    /**
     * Last probed answer; it starts true and is returned unchanged whenever the probe cannot reach
     * the language.
     */
    private static volatile boolean japanese = true;
    private PixelmonHardcoded() { }

    /**
     * Scopes are tried in resource order, and the first one that both matches and holds sourceText
     * wins. A key ending in "*" matches by prefix, so "gui.*" accepts the scope text "gui.card",
     * while any other key must equal it exactly. Returns null when no scope has a rule.
     */
    public static String translationFor(String scopeText, String sourceText) {
        for (Map.Entry<String, Map<String, String>> scope : RULES.entrySet()) {
            String key = scope.getKey();
            // substring strips only the final asterisk, so a key of "*" alone matches every scope
            // text because its prefix is empty.
            boolean matches = key.endsWith("*") ? scopeText.startsWith(key.substring(0, key.length() - 1)) : scopeText.equals(key);
            if (!matches) continue;
            String translation = scope.getValue().get(sourceText);
            if (translation != null) return translation;
        }
        return null;
    }

    /**
     * Chooses between two caller-supplied strings; unlike translationFor, it consults no rules.
     */
    public static String translate(String english, String canonicalJapanese) {
        return isJapanese() ? canonicalJapanese : english;
    }

    public static String translateCardTypeDisplay(String cardType) {
        // When switched off or given null, the card type comes back unchanged; names with no case
        // below also pass through as given.
        if (!isJapanese() || cardType == null) return cardType;
        if ("Basic".equals(cardType)) return "\u305f\u306d";
        if ("Stage1".equals(cardType)) return "1\u9032\u5316";
        if ("Stage2".equals(cardType)) return "2\u9032\u5316";
        if ("Mega".equals(cardType)) return "\u30e1\u30ac\u9032\u5316";
        if ("Ex".equals(cardType)) return "EX";
        if ("Lvlx".equals(cardType)) return "LV.X";
        if ("Break".equals(cardType)) return "BREAK";
        if ("Legend".equals(cardType)) return "LEGEND";
        if ("Gx".equals(cardType)) return "GX";
        if ("Trainer".equals(cardType)) return "\u30c8\u30ec\u30fc\u30ca\u30fc\u30ba";
        if ("Stadium".equals(cardType)) return "\u30b9\u30bf\u30b8\u30a2\u30e0";
        if ("Item".equals(cardType)) return "\u30b0\u30c3\u30ba";
        if ("Supporter".equals(cardType)) return "\u30b5\u30dd\u30fc\u30c8";
        if ("Energy".equals(cardType)) return "\u30a8\u30cd\u30eb\u30ae\u30fc";
        if ("Tool".equals(cardType)) return "\u30dd\u30b1\u30e2\u30f3\u306e\u3069\u3046\u3050";
        if ("Technical machine".equals(cardType)) return "\u30ef\u30b6\u30de\u30b7\u30f3";
        if ("A-spec".equals(cardType)) return "A-SPEC";
        if ("Cosmetic".equals(cardType)) return "\u88c5\u98fe";
        return cardType;
    }

    /**
     * Counts source entries across all scopes, so the same source text in two scopes counts twice.
     */
    public static int ruleCount() {
        int count = 0;
        for (Map<String, String> scope : RULES.values()) count += scope.size();
        return count;
    }

    /**
     * A set ralvelia.legacy.hardcoded property decides outright: "false" or "0" turns it off, any
     * other value forces it on.
     */
    private static boolean isJapanese() {
        String override = System.getProperty("ralvelia.legacy.hardcoded");
        // A set property is read on every call and bypasses the two-second cache entirely.
        if (override != null) return !"false".equalsIgnoreCase(override) && !"0".equals(override);
        long now = System.currentTimeMillis();
        // Within two seconds of the last probe the cached answer is reused; for example, a check
        // at 10000 ms followed by one at 11500 ms gives 1500, so the second skips reflection.
        if (now - localeCheckedAt < 2_000) return japanese;
        // Stamped before probing, so a failed probe also waits two seconds before retrying.
        localeCheckedAt = now;
        try {
            Class<?> client = Class.forName("net.minecraft.client.Minecraft");
            // Each step tries two method names on the object's own class; a null result ends the
            // probe and keeps the previous answer.
            Object minecraft = invokeZeroArg(null, client, "func_71410_x", "getMinecraft");
            if (minecraft == null) return japanese;
            Object manager = invokeZeroArg(minecraft, minecraft.getClass(), "func_135016_M", "getLanguageManager");
            if (manager == null) return japanese;
            Object language = invokeZeroArg(manager, manager.getClass(), "func_135041_c", "getCurrentLanguage");
            if (language == null) return japanese;
            Object tag = invokeZeroArg(language, language.getClass(), "func_135034_a", "getLanguageCode");
            // Only a language code of ja_jp, in any case, selects true; any other code switches
            // the answer to false.
            if (tag != null) japanese = "ja_jp".equalsIgnoreCase(String.valueOf(tag));
        } catch (Throwable ignored) {
            // If reflection throws, a JVM default language of "ja" sets true; otherwise the
            // previous value is kept.
            japanese = "ja".equalsIgnoreCase(Locale.getDefault().getLanguage()) || japanese;
        }
        return japanese;
    }

    private static Object invokeZeroArg(Object instance, Class<?> type, String srg, String mcp) throws Exception {
        for (String name : new String[] {srg, mcp}) {
            // getDeclaredMethod sees only methods declared on that exact class, not inherited
            // ones, and setAccessible lets private ones run. Only NoSuchMethodException moves on
            // to the second name; other failures propagate to the catch in isJapanese.
            try { Method method = type.getDeclaredMethod(name); method.setAccessible(true); return method.invoke(instance); }
            catch (NoSuchMethodException ignored) { }
        }
        // Returns null when neither name exists on the class.
        return null;
    }

    private static Map<String, Map<String, String>> loadRules() {
        LinkedHashMap<String, Map<String, String>> parsed = new LinkedHashMap<String, Map<String, String>>();
        InputStream input = PixelmonHardcoded.class.getClassLoader().getResourceAsStream(RULE_RESOURCE);
        if (input == null) {
            System.out.println(RalveLiaLegacy1122CorePlugin.LOG + "missing hardcoded rule resource: " + RULE_RESOURCE);
            return Collections.emptyMap();
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            try {
                String line;
                int number = 0;
                while ((line = reader.readLine()) != null) {
                    number++;
                    // Blank lines and lines beginning with # are skipped but still counted, so
                    // error line numbers match the file.
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    int first = line.indexOf('\t'), second = first < 0 ? -1 : line.indexOf('\t', first + 1);
                    // Each rule is scope TAB source TAB translation. This rejects an empty scope,
                    // an empty source, a missing second tab or an empty translation; for example,
                    // "gui\tHello\tHola" passes, while "gui\t\tHola" fails because second equals
                    // first + 1. Any tabs after the second stay inside the translation.
                    if (first <= 0 || second <= first + 1 || second == line.length() - 1) {
                        throw new IllegalArgumentException("bad rule at line " + number);
                    }
                    // Only the source and the translation are unescaped; the scope is taken
                    // literally.
                    String scope = line.substring(0, first), source = unescape(line.substring(first + 1, second)), translation = unescape(line.substring(second + 1));
                    Map<String, String> values = parsed.get(scope);
                    if (values == null) { values = new LinkedHashMap<String, String>(); parsed.put(scope, values); }
                    // A repeated source within one scope aborts the load, while the same source
                    // under another scope is allowed.
                    if (values.put(source, translation) != null) throw new IllegalArgumentException("duplicate rule at line " + number + ": " + scope + " / " + source);
                }
            } finally { reader.close(); }
        } catch (Exception exception) {
            // Any parse or read error discards every rule read so far and falls back to an empty
            // map.
            System.out.println(RalveLiaLegacy1122CorePlugin.LOG + "failed to load hardcoded rules: " + exception);
            return Collections.emptyMap();
        }
        int total = 0;
        for (Map<String, String> values : parsed.values()) total += values.size();
        System.out.println(RalveLiaLegacy1122CorePlugin.LOG + "loaded Pixelmon hardcodedRules=" + total + " scopes=" + parsed.size());
        // Copies into fresh wrappers so neither the outer map nor any scope map can be changed
        // after loading.
        LinkedHashMap<String, Map<String, String>> runtime = new LinkedHashMap<String, Map<String, String>>();
        for (Map.Entry<String, Map<String, String>> entry : parsed.entrySet()) {
            runtime.put(entry.getKey(), Collections.unmodifiableMap(entry.getValue()));
        }
        return Collections.unmodifiableMap(runtime);
    }

    /**
     * The escapes \t, \n, \r and \s become tab, newline, carriage return and space, and any other
     * escaped character stands for itself, so \\ yields one backslash; for example, "a\sb" becomes
     * "a b".
     */
    private static String unescape(String value) {
        StringBuilder result = new StringBuilder(value.length());
        boolean escaped = false;
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            if (!escaped) {
                if (character == '\\') escaped = true;
                else result.append(character);
                continue;
            }
            switch (character) {
                case 't': result.append('\t'); break;
                case 'n': result.append('\n'); break;
                case 'r': result.append('\r'); break;
                case 's': result.append(' '); break;
                default: result.append(character); break;
            }
            escaped = false;
        }
        // A lone trailing backslash is kept as written.
        if (escaped) result.append('\\');
        return result.toString();
    }
}
