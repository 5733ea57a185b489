/*
 * Translates hard-coded English UI text into Japanese at runtime, using rules read once from a
 * tab-separated resource when the class loads, and only while the game's selected language reads
 * "ja_jp". translateLiteral tries the literal exact map, then caller-scoped exact rules, then
 * caller-scoped regex rules, then the literal regex list; translate does the same without the
 * literal map and ends with the render regex list. Scoped rules decide by the class names found on
 * the current call stack. The language is read by reflection and cached for half a second, and the
 * rule collections are filled in the static initializer and only read afterwards.
 */
package com.ralvelia;

import com.ralvelia.diagnostics.LegacyRuntimeDiagnostics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HardcodedTextTranslations {
    /**
     * scope is a class name or name prefix. With exactClass (row type "C") a caller must equal
     * scope or be one of its nested classes, so "a.B" accepts "a.B$1" but not "a.BC". Otherwise
     * (row type "S") any class name starting with scope counts.
     */
    private record ScopedRule(String scope, String replacement, boolean exactClass) {
        boolean matches(Set<String> callers) {
            for (String caller : callers) {
                if (exactClass) {
                    if (caller.equals(scope) || caller.startsWith(scope + "$")) return true;
                } else if (caller.startsWith(scope)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * hint is a literal substring that every match must contain; it lets apply skip the regex when
     * the text cannot match.
     */
    private static class RegexRule {
        final Pattern pattern;
        final String replacement;
        final String hint;

        RegexRule(Pattern pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
            this.hint = regexHint(pattern);
        }

        /**
         * An empty hint gives no cheap filter, so the pattern is always tried.
         */
        boolean maybe(String value) {
            return hint.isEmpty() || value.contains(hint);
        }

        String apply(String value) {
            if (!maybe(value)) return null;
            Matcher matcher = pattern.matcher(value);
            // The full string must match, and the replacement is expanded on that very match, so
            // group references in it apply to the whole text.
            return matcher.matches() ? replaceMatch(matcher, replacement) : null;
        }

        /** A fresh find (as replaceFirst does) could pick a shorter, lazier match. */
        static String replaceMatch(Matcher matcher, String replacement) {
            // matches() has already consumed the whole input, so appendReplacement adds only the
            // expanded replacement and no appendTail is needed.
            StringBuilder out = new StringBuilder();
            matcher.appendReplacement(out, replacement);
            return out.toString();
        }
    }

    /**
     * Same caller test as ScopedRule; row type "D" sets exactClass, and "P" is the prefix form.
     */
    private static final class ScopedRegexRule extends RegexRule {
        final String scope;
        final boolean exactClass;

        ScopedRegexRule(String scope, Pattern pattern, String replacement, boolean exactClass) {
            super(pattern, replacement);
            this.scope = scope;
            this.exactClass = exactClass;
        }

        boolean matchesCaller(Set<String> callers) {
            for (String caller : callers) {
                if (exactClass) {
                    if (caller.equals(scope) || caller.startsWith(scope + "$")) return true;
                } else if (caller.startsWith(scope)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Filled from "L" rows, keyed by the exact text; a later duplicate row overwrites an earlier
     * one.
     */
    private static final Map<String, String> LITERAL_SAFE = new HashMap<>();
    /**
     * Keyed by exact text; each list keeps file order, and the first rule whose scope matches a
     * caller wins.
     */
    private static final Map<String, List<ScopedRule>> SCOPED = new HashMap<>();
    private static final List<RegexRule> RENDER_REGEX = new ArrayList<>();
    private static final List<RegexRule> LITERAL_REGEX = new ArrayList<>();
    private static final List<ScopedRegexRule> SCOPED_REGEX = new ArrayList<>();
    /**
     * Only frame class names are read, but they come from frames walked with class references
     * retained.
     */
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
    private static final String RESOURCE = "/assets/ralvelia/hardcoded_ja_jp.tsv";

    /**
     * Starting at 0 makes the first call always read the language.
     */
    private static volatile long nextLanguageCheckNanos = 0L;
    /**
     * Holds the last value read successfully; it starts false, so nothing is translated until a
     * reading says Japanese.
     */
    private static volatile boolean japaneseSelected = false;
    private static volatile boolean languageReflectionInitialized = false;
    private static Method minecraftGetInstance;
    private static Method minecraftGetLanguageManager;
    private static Method languageManagerGetSelected;

    static {
        load();
    }

    private HardcodedTextTranslations() {}

    public static String translateLiteral(String text) {
        // Ineligible text returns before the language check, so the reflection and diagnostics are
        // skipped for it.
        if (!eligible(text) || !isJapaneseSelected()) return text;
        String safe = LITERAL_SAFE.get(text);
        if (safe != null) return safe;
        String scoped = translateScopedExact(text, null);
        if (scoped != null) return scoped;
        scoped = translateScopedRegex(text, null);
        if (scoped != null) return scoped;
        for (RegexRule rule : LITERAL_REGEX) {
            String translated = rule.apply(text);
            if (translated != null) return translated;
        }
        return text;
    }

    public static String translate(String text) {
        // Unlike translateLiteral, the "L" map is not consulted here.
        if (!eligible(text) || !isJapaneseSelected()) return text;
        String scoped = translateScopedExact(text, null);
        if (scoped != null) return scoped;
        scoped = translateScopedRegex(text, null);
        if (scoped != null) return scoped;
        for (RegexRule rule : RENDER_REGEX) {
            String translated = rule.apply(text);
            if (translated != null) return translated;
        }
        return text;
    }

    private static boolean eligible(String value) {
        // Rejects null, empty text, text already holding Japanese, and text with no ASCII letter,
        // such as "123" or "---".
        return value != null && !value.isEmpty() && !hasJapanese(value) && hasAsciiLetter(value);
    }

    private static boolean hasJapanese(String value) {
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // Covers hiragana and katakana (0x3040–0x30FF) and CJK ideographs from Extension A
            // through the unified block (0x3400–0x9FFF).
            if ((ch >= 0x3040 && ch <= 0x30FF) || (ch >= 0x3400 && ch <= 0x9FFF)) return true;
        }
        return false;
    }

    private static boolean hasAsciiLetter(String value) {
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) return true;
        }
        return false;
    }

    private static String translateScopedExact(String text, Set<String> callers) {
        List<ScopedRule> rules = SCOPED.get(text);
        if (rules == null || rules.isEmpty()) return null;
        // Every call shown passes null, so the stack is walked only when the text has scoped
        // rules. An empty set means the walk failed, and no scoped rule applies.
        Set<String> resolved = callers != null ? callers : callerNames();
        if (resolved.isEmpty()) return null;
        for (ScopedRule rule : rules) {
            if (rule.matches(resolved)) return rule.replacement;
        }
        return null;
    }

    private static String translateScopedRegex(String text, Set<String> callers) {
        Set<String> resolved = callers;
        for (ScopedRegexRule rule : SCOPED_REGEX) {
            if (!rule.maybe(text)) continue;
            // The stack is walked lazily, only after a rule passes its hint, and at most once per
            // call, because resolved is reused for later rules.
            if (resolved == null) resolved = callerNames();
            if (resolved.isEmpty() || !rule.matchesCaller(resolved)) continue;
            Matcher matcher = rule.pattern.matcher(text);
            if (matcher.matches()) return RegexRule.replaceMatch(matcher, rule.replacement);
        }
        return null;
    }

    private static Set<String> callerNames() {
        try {
            return WALKER.walk(stream -> {
                Set<String> out = new HashSet<>();
                // Only the 40 innermost frames are read, this class's own frames included, so a
                // scope deeper in the stack is not seen; repeated classes collapse in the set.
                stream.limit(40).forEach(frame -> out.add(frame.getClassName()));
                return out;
            });
        } catch (Throwable ignored) {
            // Any failure while walking yields an empty set, which disables scoped rules for that
            // call.
            return Collections.emptySet();
        }
    }

    private static boolean isJapaneseSelected() {
        long now = System.nanoTime();
        if (now < nextLanguageCheckNanos) {
            boolean cached = japaneseSelected;
            LegacyRuntimeDiagnostics.language(cached);
            return cached;
        }
        // The deadline (500,000,000 ns, half a second) is moved before the lookup, so calls inside
        // the window use the cached value and a failed lookup is not retried until the window
        // ends.
        nextLanguageCheckNanos = now + 500_000_000L;

        try {
            initLanguageReflection();
            if (minecraftGetInstance != null && minecraftGetLanguageManager != null && languageManagerGetSelected != null) {
                Object minecraft = minecraftGetInstance.invoke(null);
                Object languageManager = minecraft != null ? minecraftGetLanguageManager.invoke(minecraft) : null;
                Object selected = languageManager != null ? languageManagerGetSelected.invoke(languageManager) : null;
                // The value changes only when the selection is a String; the comparison ignores
                // case, so "JA_JP" also counts.
                if (selected instanceof String code) japaneseSelected = "ja_jp".equalsIgnoreCase(code);
            }
        } catch (Throwable ignored) {
        }
        boolean current = japaneseSelected;
        LegacyRuntimeDiagnostics.language(current);
        return current;
    }

    /**
     * Synchronized so the three Method fields are set by one thread at a time. The flag stays true
     * only when all three were found; otherwise it is reset, so a later check tries the lookup
     * again.
     */
    private static synchronized void initLanguageReflection() {
        if (languageReflectionInitialized) {
            if (minecraftGetInstance == null || minecraftGetLanguageManager == null || languageManagerGetSelected == null) {
                languageReflectionInitialized = false;
            }
            return;
        }
        languageReflectionInitialized = true;
        try {
            // Passing false for initialize loads the class without running its static
            // initialization; when the class is absent, the exception is caught below.
            Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft", false, HardcodedTextTranslations.class.getClassLoader());
            minecraftGetInstance = findMethod(minecraftClass, "getInstance", "m_91087_");
            minecraftGetLanguageManager = findMethod(minecraftClass, "getLanguageManager", "m_91102_");
            if (minecraftGetLanguageManager != null) {
                // getSelected is looked up on the declared return type of getLanguageManager.
                languageManagerGetSelected = findMethod(minecraftGetLanguageManager.getReturnType(), "getSelected", "m_264236_");
            }
        } catch (Throwable ignored) {
            minecraftGetInstance = null;
            minecraftGetLanguageManager = null;
            languageManagerGetSelected = null;
        }
        if (minecraftGetInstance == null || minecraftGetLanguageManager == null || languageManagerGetSelected == null) {
            languageReflectionInitialized = false;
        }
    }

    /**
     * Only public no-argument methods are found, inherited ones included; each name is tried in
     * the order given, the first hit wins, and null means none matched.
     */
    private static Method findMethod(Class<?> type, String... names) {
        for (String name : names) {
            try {
                Method method = type.getMethod(name);
                method.setAccessible(true);
                return method;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    /**
     * Each row holds tab-separated columns, the first being the type. L takes text and
     * translation; S and C take scope, text and translation; P and D take scope, pattern and
     * replacement; R and Q take pattern and replacement. Extra columns are ignored, and without
     * the resource no rules load and all text is returned unchanged.
     */
    private static void load() {
        try (InputStream input = HardcodedTextTranslations.class.getResourceAsStream(RESOURCE)) {
            if (input == null) return;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        if (line.isEmpty() || line.charAt(0) == '#') continue;
                        // The -1 limit keeps trailing empty columns, so an empty translation still
                        // counts toward the column total.
                        String[] parts = line.split("\\t", -1);
                        if (parts.length < 3) continue;
                        switch (parts[0]) {
                            case "L" -> LITERAL_SAFE.put(unescape(parts[1]), unescape(parts[2]));
                            case "S", "C" -> {
                                // This break leaves the switch, so a row with too few columns adds
                                // nothing.
                                if (parts.length < 4) break;
                                String runtimeText = unescape(parts[2]);
                                SCOPED.computeIfAbsent(runtimeText, ignored -> new ArrayList<>())
                                        .add(new ScopedRule(parts[1], unescape(parts[3]), "C".equals(parts[0])));
                            }
                            case "P", "D" -> {
                                if (parts.length < 4) break;
                                SCOPED_REGEX.add(new ScopedRegexRule(parts[1], Pattern.compile(unescape(parts[2])), unescape(parts[3]), "D".equals(parts[0])));
                            }
                            case "R" -> RENDER_REGEX.add(new RegexRule(Pattern.compile(unescape(parts[1])), unescape(parts[2])));
                            case "Q" -> LITERAL_REGEX.add(new RegexRule(Pattern.compile(unescape(parts[1])), unescape(parts[2])));
                            // Unknown row types are ignored silently.
                            default -> {
                            }
                        }
                    } catch (Throwable e) {
                        // A malformed row is skipped; the remaining rows are still loaded.
                        System.err.println("[RalveLia] Skipping invalid hardcoded translation rule: " + line);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable ignored) {
            // On read failure, the rules loaded so far are kept.
        }
    }

    /**
     * Handles \t, \r and \n; any other escaped character is kept without its backslash, and a lone
     * trailing backslash is kept. Because pattern columns pass through here too, a regex escape
     * needs a doubled backslash in the file, so \\d becomes \d.
     */
    private static String unescape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        boolean slash = false;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (!slash) {
                if (ch == '\\') slash = true;
                else out.append(ch);
                continue;
            }
            switch (ch) {
                case 't' -> out.append('\t');
                case 'r' -> out.append('\r');
                case 'n' -> out.append('\n');
                default -> out.append(ch);
            }
            slash = false;
        }
        if (slash) out.append('\\');
        return out.toString();
    }

    /**
     * Returns the longest run of literal characters found at top level, for example "Staged " for
     * "Staged (.+) items", where " items" is shorter.
     */
    private static String regexHint(Pattern pattern) {
        String source = pattern.pattern();
        StringBuilder current = new StringBuilder();
        String best = "";
        boolean slash = false;
        // Only runs outside groups and character classes are required by every match; a top-level
        // alternation requires none of them.
        int depth = 0;
        boolean inClass = false;
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            if (slash) {
                // An escaped letter or digit, such as \d or \1, is a class or reference and ends
                // the run; escaped punctuation at top level, such as \., is literal and joins it.
                if (Character.isLetterOrDigit(ch) || inClass || depth > 0) {
                    if (current.length() > best.length()) best = current.toString();
                    current.setLength(0);
                } else {
                    current.append(ch);
                }
                slash = false;
                continue;
            }
            if (ch == '\\') {
                slash = true;
            } else if (inClass || "^$.*+?()[]{}|".indexOf(ch) >= 0) {
                if (ch == '|' && depth == 0 && !inClass) return "";
                // A character made optional by ?, * or {0,...} is not part of the run.
                if ((ch == '?' || ch == '*' || ch == '{') && current.length() > 0) current.setLength(current.length() - 1);
                if (current.length() > best.length()) best = current.toString();
                current.setLength(0);
                if (ch == ']' || ch == '[') inClass = ch == '[';
                else if (!inClass && ch == '(') depth++;
                else if (!inClass && ch == ')') depth--;
                else if (!inClass && ch == '{') i = Math.max(i, source.indexOf('}', i));
            } else if (depth == 0) {
                current.append(ch);
            }
        }
        if (current.length() > best.length()) best = current.toString();
        // A single character is never used as a hint, so such patterns are always tried.
        return best.length() >= 2 ? best : "";
    }
}
