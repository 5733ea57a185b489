/*
 * Swaps English text built into other code for Japanese replacements read from a bundled TSV
 * resource, but only while the game's selected language is ja_jp. A lookup tries global exact
 * rules first, then exact rules tied to a class on the current call stack, then regex rules tied
 * to a class; the first hit wins and anything else comes back unchanged. The rule tables are
 * filled once by the static initializer and only read afterwards. The selected language is found
 * through reflection and cached for half a second in volatile fields.
 */
package com.ralvelia.fabric;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SengokuHardcodedTextTranslations
{
    private static final String RESOURCE = "/assets/ralvelia/hardcoded_ja_jp.tsv";
    /**
     * Exact scoped rules keyed by original text; each key's list keeps file order, and the first
     * rule whose class is on the stack wins.
     */
    private static final Map<String, List<ScopedRule>> SCOPED = new HashMap<>();
    /**
     * Regex rules in file order; each pattern must match the whole text, not a substring.
     */
    private static final List<ScopedRegexRule> SCOPED_REGEX = new ArrayList<>();
    /**
     * Replacements applied whatever the caller; a later G row with the same original overwrites an
     * earlier one.
     */
    private static final Map<String, String> GLOBAL_EXACT = new HashMap<>();
    private static final StackWalker WALKER = StackWalker.getInstance();
    /**
     * Deadline on the System.nanoTime clock; before it, the cached japaneseSelected is returned
     * without asking the game.
     */
    private static volatile long nextLanguageCheckNanos;
    private static volatile boolean japaneseSelected;
    private static volatile boolean reflectionInitialized;
    /**
     * Public zero-argument methods found by initLanguageReflection; all three are set together or
     * all left null.
     */
    private static Method minecraftGetInstance;
    private static Method minecraftGetLanguageManager;
    private static Method languageManagerGetLanguage;
    /**
     * Set by the first diagnostic, so only one status line is printed per run.
     */
    private static volatile boolean diagnosticPrinted;
    static { load(); }
    private SengokuHardcodedTextTranslations() { }

    /**
     * Both public entry points share one path; a null or empty input comes back as is.
     */
    public static String translateLiteral(String original)
    {
        return translateInternal(original);
    }

    public static String translate(String original)
    {
        return translateInternal(original);
    }

    private static String translateInternal(String original)
    {
        // The cheap character scan runs before the language check, so text with no Latin letter
        // never reaches the reflective lookup.
        if (!eligible(original) || !isJapaneseSelected()) return original;
        final String global = GLOBAL_EXACT.get(original);
        if (global != null) return global;
        // The stack walk happens only after global rules miss; an unreadable stack gives an empty
        // set and the text stays as is.
        final Set<String> callers = callerNames();
        if (callers.isEmpty()) return original;
        final List<ScopedRule> scoped = SCOPED.get(original);
        if (scoped != null)
        {
            for (ScopedRule rule : scoped)
            {
                if (rule.matches(callers)) return rule.replacement;
            }
        }
        for (ScopedRegexRule rule : SCOPED_REGEX)
        {
            if (!rule.matchesCaller(callers)) continue;
            final Matcher matcher = rule.pattern.matcher(original);
            if (!matcher.matches()) continue;
            // Expanded on this whole-text match; a fresh find could pick a shorter one.
            final StringBuilder out = new StringBuilder();
            // The replacement follows Matcher rules, so $1 inserts group 1. Because matches()
            // covered the whole input, appendReplacement alone emits all of it: pattern Day (\d+)
            // on Day 3 with replacement $1日目 yields 3日目.
            matcher.appendReplacement(out, rule.replacement);
            return out.toString();
        }
        return original;
    }

    // Text containing kana or CJK ideographs is left alone; at least one Latin letter is required.
    private static boolean eligible(String value)
    {
        if (value == null || value.isEmpty()) return false;
        boolean hasLetter = false;
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
            if (c >= 0x3040 && c <= 0x30ff || c >= 0x3400 && c <= 0x9fff) return false;
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') hasLetter = true;
        }
        // Examples: Hello gives true, 123 gives false for lack of a letter, and any string
        // containing kana gives false.
        return hasLetter;
    }

    // Class names of the top 40 stack frames, used to scope rules to their callers.
    private static Set<String> callerNames()
    {
        try
        {
            return WALKER.walk(frames -> {
                final Set<String> names = new LinkedHashSet<>();
                // Names are deduplicated in stack order; this class's own frames come first and
                // count toward the 40, so deeper callers are not seen.
                frames.limit(40).forEach(frame -> names.add(frame.getClassName()));
                return names;
            });
        }
        catch (Throwable ignored)
        {
            // Any failure of the walk means no scoped or regex rule can apply.
            return Collections.emptySet();
        }
    }

    // The selected language is re-read at most every half second.
    private static boolean isJapaneseSelected()
    {
        final long now = System.nanoTime();
        if (now < nextLanguageCheckNanos) return japaneseSelected;
        // The deadline moves forward before the reflective calls, so a failing lookup is also
        // retried at most every 500 ms.
        nextLanguageCheckNanos = now + 500_000_000L;
        initLanguageReflection();
        // On any failed step the last known value is kept; it starts false, so text stays
        // untranslated until a check succeeds.
        if (minecraftGetInstance == null || minecraftGetLanguageManager == null || languageManagerGetLanguage == null)
        {
            printDiagnosticOnce("reflection-unavailable", null);
            return japaneseSelected;
        }
        try
        {
            final Object minecraft = minecraftGetInstance.invoke(null);
            if (minecraft == null) return japaneseSelected;
            final Object languageManager = minecraftGetLanguageManager.invoke(minecraft);
            if (languageManager == null) return japaneseSelected;
            final Object selected = languageManagerGetLanguage.invoke(languageManager);
            if (selected instanceof String language)
            {
                // Only a String result updates the flag, and case is ignored, so JA_JP also
                // counts.
                japaneseSelected = "ja_jp".equalsIgnoreCase(language);
                printDiagnosticOnce("language=" + language, null);
            }
        }
        catch (Throwable diagnostic)
        {
            printDiagnosticOnce("language-check-failed", diagnostic);
        }
        return japaneseSelected;
    }

    private static synchronized void initLanguageReflection()
    {
        // Work is skipped only when a full set of methods is cached; otherwise each call starts
        // over, so a lookup that failed earlier can succeed later.
        if (reflectionInitialized && minecraftGetInstance != null
                && minecraftGetLanguageManager != null && languageManagerGetLanguage != null) return;
        reflectionInitialized = true;
        minecraftGetInstance = null;
        minecraftGetLanguageManager = null;
        languageManagerGetLanguage = null;
        // Two candidate class names are tried in order; the first that yields all three methods
        // wins.
        for (String minecraftName : new String[] { "net.minecraft.class_310", "net.minecraft.client.MinecraftClient" })
        {
            try
            {
                // Loading without initializing keeps the class's static setup from running here.
                final Class<?> minecraftClass = Class.forName(minecraftName, false,
                        SengokuHardcodedTextTranslations.class.getClassLoader());
                final Method getInstance = findMethod(minecraftClass, "method_1551", "getInstance");
                final Method getLanguageManager = findMethod(minecraftClass, "method_1526", "getLanguageManager");
                if (getInstance == null || getLanguageManager == null) continue;
                // getLanguage is looked up on the declared return type of the language manager
                // getter, not on a fixed class name.
                final Method getLanguage = findMethod(getLanguageManager.getReturnType(), "method_4669", "getLanguage");
                if (getLanguage == null) continue;
                minecraftGetInstance = getInstance;
                minecraftGetLanguageManager = getLanguageManager;
                languageManagerGetLanguage = getLanguage;
                return;
            }
            catch (Throwable ignored) { }
        }
        reflectionInitialized = false;
    }

    /**
     * Returns the first public zero-argument method, inherited ones included, among the given
     * names, or null when none exists.
     */
    private static Method findMethod(Class<?> owner, String... names)
    {
        for (String name : names)
        {
            try
            {
                final Method method = owner.getMethod(name);
                try { method.setAccessible(true); } catch (Throwable ignored) { }
                return method;
            }
            catch (ReflectiveOperationException ignored) { }
        }
        return null;
    }

    // Tab-separated rows: G<TAB>original<TAB>replacement, C<TAB>class<TAB>original<TAB>replacement,
    // D<TAB>class<TAB>regex<TAB>replacement.
    private static void load()
    {
        // A missing resource leaves all tables empty, so every text passes through unchanged; a
        // read failure keeps the rows loaded so far.
        try (InputStream input = SengokuHardcodedTextTranslations.class.getResourceAsStream(RESOURCE))
        {
            if (input == null) return;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)))
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    if (line.isEmpty() || line.charAt(0) == '#') continue;
                    try
                    {
                        // The -1 limit keeps trailing empty cells, so a row can map text to an
                        // empty replacement; G needs three cells, C and D four, and other rows are
                        // dropped silently.
                        final String[] parts = line.split("\\t", -1);
                        if (parts.length < 3) continue;
                        if ("G".equals(parts[0]))
                        {
                            GLOBAL_EXACT.put(unescape(parts[1]), unescape(parts[2]));
                        }
                        else if (parts.length >= 4 && "C".equals(parts[0]))
                        {
                            final String original = unescape(parts[2]);
                            // Class names are stored verbatim, not unescaped, and must equal a
                            // frame's class name exactly.
                            SCOPED.computeIfAbsent(original, ignored -> new ArrayList<>())
                                    .add(new ScopedRule(parts[1], unescape(parts[3])));
                        }
                        else if (parts.length >= 4 && "D".equals(parts[0]))
                        {
                            // The regex is unescaped before compiling, so a regex escape such as
                            // \d has to be written \\d in the file; an invalid pattern throws and
                            // only that row is skipped.
                            SCOPED_REGEX.add(new ScopedRegexRule(parts[1], Pattern.compile(unescape(parts[2])),
                                    unescape(parts[3])));
                        }
                    }
                    catch (Throwable bad)
                    {
                        System.err.println("[RalveLia/Sengoku] Skipping invalid hardcoded rule: " + line);
                    }
                }
            }
        }
        catch (Throwable failed)
        {
            System.err.println("[RalveLia/Sengoku] Failed to load hardcoded translations: " + failed);
        }
    }

    /**
     * Turns \n, \t and \r into control characters and any other escaped character into itself: \\
     * becomes one backslash, \x becomes x, and a lone trailing backslash is kept.
     */
    private static String unescape(String value)
    {
        final StringBuilder out = new StringBuilder(value.length());
        boolean escape = false;
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
            if (!escape)
            {
                if (c == '\\') escape = true;
                else out.append(c);
                continue;
            }
            if (c == 'n') out.append('\n');
            else if (c == 't') out.append('\t');
            else if (c == 'r') out.append('\r');
            else out.append(c);
            escape = false;
        }
        if (escape) out.append('\\');
        return out.toString();
    }

    private static void printDiagnosticOnce(String state, Throwable error)
    {
        // The first caller decides the state shown, whether a language, a failed check or missing
        // reflection.
        if (diagnosticPrinted) return;
        diagnosticPrinted = true;
        // C counts every scoped rule across all keys, not the number of distinct originals.
        final int scopedRules = SCOPED.values().stream().mapToInt(List::size).sum();
        System.out.println("[RalveLia/Sengoku] Fabric hardcoded " + state + ", C=" + scopedRules
                + ", D=" + SCOPED_REGEX.size() + ", G=" + GLOBAL_EXACT.size());
        if (error != null) System.out.println("[RalveLia/Sengoku] diagnostic: " + error);
    }

    /**
     * Pairs a caller class name with the replacement used when that class appears among the
     * collected frame names.
     */
    private static final class ScopedRule
    {
        private final String className;
        private final String replacement;

        private ScopedRule(String className, String replacement)
        {
            this.className = className;
            this.replacement = replacement;
        }

        private boolean matches(Set<String> callers)
        {
            return callers.contains(className);
        }
    }

    private static final class ScopedRegexRule
    {
        private final String className;
        private final Pattern pattern;
        private final String replacement;

        private ScopedRegexRule(String className, Pattern pattern, String replacement)
        {
            this.className = className;
            this.pattern = pattern;
            this.replacement = replacement;
        }

        private boolean matchesCaller(Set<String> callers)
        {
            return callers.contains(className);
        }
    }
}
