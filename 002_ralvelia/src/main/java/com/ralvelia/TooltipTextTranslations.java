/*
 * Translates tooltip text: a string first goes through HardcodedTextTranslations' literal and
 * general lookups. Only if neither changes it and Japanese is selected is it looked up in an
 * exact-match table, which is read once from a bundled TSV resource. translateList reads each
 * component's text reflectively and translates it. For each line that changes, it builds a new
 * literal Component and copies the original's root style onto it. Reflective handles and the table
 * are cached in volatile static fields, and any reflective failure leaves the original object in
 * place.
 */
package com.ralvelia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tooltip fallback.
 *
 * <p>Translates tooltip lines through the hardcoded translations and, when
 * Japanese is selected, through exact matches from the bundled TSV table.
 */
public final class TooltipTextTranslations {
    /**
     * Read-only exact-match table; it is null until safeScopedExact first runs and is then shared
     * by all threads.
     */
    private static volatile Map<String, String> SAFE_SCOPED_EXACT;
    /**
     * Reflective handles are stored only after a lookup succeeds, so a failed lookup leaves them
     * null and the next call tries again.
     */
    private static volatile Method IS_JAPANESE;
    private static volatile Method COMPONENT_LITERAL;
    private static volatile Class<?> STYLE_CLASS;

    private TooltipTextTranslations() {}

    /**
     * Null or empty input comes back unchanged. A lookup result counts only if it is non-null and
     * differs from the input; for example, if translateLiteral returns the same text, translate is
     * tried next.
     */
    public static String translateText(String original) {
        if (original == null || original.isEmpty()) return original;
        String translated = HardcodedTextTranslations.translateLiteral(original);
        if (translated != null && !translated.equals(original)) return translated;
        translated = HardcodedTextTranslations.translate(original);
        if (translated != null && !translated.equals(original)) return translated;
        // The TSV table is used only for Japanese; with any other language the original text is
        // returned.
        if (!isJapaneseSelected()) return original;
        translated = safeScopedExact().get(original);
        return translated != null ? translated : original;
    }

    /**
     * Copy-on-write: a new ArrayList is made only at the first element that translates to a
     * different object. A list with nothing to translate comes back as the same instance, and null
     * elements stay null.
     */
    public static List<?> translateList(List<?> lines) {
        if (lines == null || lines.isEmpty()) return lines;
        List<Object> result = null;
        for (int i = 0; i < lines.size(); i++) {
            Object line = lines.get(i);
            Object translated = translateElement(line);
            // Identity comparison works because translateElement returns the very same object
            // whenever nothing changes.
            if (translated == line) continue;
            if (result == null) result = new ArrayList<>(lines);
            result.set(i, translated);
        }
        return result != null ? result : lines;
    }

    /**
     * Any failure, such as a missing getString method, a non-String result or a null literal,
     * returns line itself, so callers can detect "no change" by identity.
     */
    private static Object translateElement(Object line) {
        if (line == null) return null;
        try {
            Method getString = line.getClass().getMethod("getString");
            Object text = getString.invoke(line);
            if (!(text instanceof String)) return line;
            String translated = translateText((String) text);
            if (translated == null || translated.equals(text)) return line;
            Object replacement = literal(translated);
            if (replacement == null) return line;
            copyRootStyle(line, replacement);
            return replacement;
        } catch (Throwable ignored) {
            return line;
        }
    }

    /**
     * Resolves a static one-argument String factory on Component, trying literal and then
     * m_237113_, and caches the first static match. Returns null if the class or factory can't be
     * found or the call throws.
     */
    private static Object literal(String value) {
        try {
            Method literal = COMPONENT_LITERAL;
            if (literal == null) {
                Class<?> component = Class.forName("net.minecraft.network.chat.Component");
                for (String name : new String[]{"literal", "m_237113_"}) {
                    try {
                        Method candidate = component.getMethod(name, String.class);
                        // The method is later invoked with a null receiver, so only static
                        // candidates are usable.
                        if (!Modifier.isStatic(candidate.getModifiers())) continue;
                        candidate.setAccessible(true);
                        COMPONENT_LITERAL = candidate;
                        literal = candidate;
                        break;
                    } catch (NoSuchMethodException ignored) {
                    }
                }
            }
            return literal != null ? literal.invoke(null, value) : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reads the source style with getStyle or m_7383_ and writes it with setStyle or m_6270_,
     * stopping after the first setter that succeeds; every failure is swallowed, leaving the
     * replacement's own style.
     */
    private static void copyRootStyle(Object from, Object to) {
        try {
            Object style = null;
            for (String name : new String[]{"getStyle", "m_7383_"}) {
                try {
                    style = from.getClass().getMethod(name).invoke(from);
                    if (style != null) break;
                } catch (Throwable ignored) {
                }
            }
            if (style == null) return;
            Class<?> styleType = STYLE_CLASS;
            if (styleType == null) {
                styleType = Class.forName("net.minecraft.network.chat.Style");
                STYLE_CLASS = styleType;
            }
            for (String name : new String[]{"setStyle", "m_6270_"}) {
                try {
                    // getMethod needs the exact parameter type, which is why the Style class is
                    // resolved and cached above.
                    Method setStyle = to.getClass().getMethod(name, styleType);
                    setStyle.invoke(to, style);
                    return;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Invokes HardcodedTextTranslations' private static isJapaneseSelected reflectively; any
     * failure or non-true result counts as not Japanese.
     */
    private static boolean isJapaneseSelected() {
        try {
            Method method = IS_JAPANESE;
            if (method == null) {
                method = HardcodedTextTranslations.class.getDeclaredMethod("isJapaneseSelected");
                method.setAccessible(true);
                IS_JAPANESE = method;
            }
            return Boolean.TRUE.equals(method.invoke(null));
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Exact S/C entries from the TSV; source texts mapped to differing translations are dropped.
    private static Map<String, String> safeScopedExact() {
        // Double-checked locking: the volatile read avoids locking once the table is loaded, and
        // the second read inside the lock keeps two threads from both parsing the file.
        Map<String, String> cached = SAFE_SCOPED_EXACT;
        if (cached != null) return cached;
        synchronized (TooltipTextTranslations.class) {
            cached = SAFE_SCOPED_EXACT;
            if (cached != null) return cached;
            Map<String, String> values = new HashMap<>();
            Set<String> conflicts = new HashSet<>();
            try (InputStream input = TooltipTextTranslations.class.getClassLoader()
                    .getResourceAsStream("assets/ralvelia/hardcoded_ja_jp.tsv")) {
                if (input != null) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.isEmpty() || line.charAt(0) == '#') continue;
                            // The -1 limit keeps trailing empty columns, so a row ending in a tab
                            // still has four columns and is then dropped by the empty check below;
                            // column 1 is not used.
                            String[] columns = line.split("\\t", -1);
                            if (columns.length < 4) continue;
                            if (!"S".equals(columns[0]) && !"C".equals(columns[0])) continue;
                            String english = unescape(columns[2]);
                            String japanese = unescape(columns[3]);
                            if (english.isEmpty() || japanese.isEmpty()) continue;
                            // putIfAbsent keeps the first translation, and a later different one
                            // marks the key as conflicting. For example, rows Hello→A then Hello→B
                            // leave Hello out entirely, while two Hello→A rows keep it.
                            String previous = values.putIfAbsent(english, japanese);
                            if (previous != null && !previous.equals(japanese)) conflicts.add(english);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // If reading throws midway, the rows read so far are still kept, minus the conflicts.
            for (String conflict : conflicts) values.remove(conflict);
            cached = Collections.unmodifiableMap(values);
            // Published even when empty, for example when the resource is missing, so the file is
            // read at most once.
            SAFE_SCOPED_EXACT = cached;
            return cached;
        }
    }

    /**
     * Turns the escapes n, t and r after a backslash into newline, tab and carriage return, and
     * any other escaped character into itself; a doubled backslash becomes one. For example, a,
     * backslash, t, b becomes a, tab, b.
     */
    private static String unescape(String value) {
        StringBuilder result = new StringBuilder(value.length());
        boolean escaping = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!escaping) {
                if (c == '\\') escaping = true;
                else result.append(c);
                continue;
            }
            if (c == 'n') result.append('\n');
            else if (c == 't') result.append('\t');
            else if (c == 'r') result.append('\r');
            else result.append(c);
            escaping = false;
        }
        // A lone trailing backslash has nothing to escape, so it is kept as is.
        if (escaping) result.append('\\');
        return result.toString();
    }
}
