/*
 * Replaces hardcoded English text with replacement text from rules in a bundled tab-separated
 * resource, but only while the client language is ja_jp. The static initializer loads the rules
 * once. Each rule is scoped to a class name. translate walks the call stack to collect caller
 * class names, then returns the replacement from the first matching exact ("C") rule. Failing
 * that, it uses the first matching whole-text regex ("D") rule, and otherwise returns the input
 * unchanged. The language check goes through reflection on the client Minecraft class and is
 * cached for half a second.
 */
package com.ralvelia.neoforge1211;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class NeoForgeHardcodedTranslations {
    private static final String RESOURCE = "/assets/ralvelia/hardcoded/neoforge1211.tsv";
    /**
     * Maps the exact source text to {scope, replacement} pairs in file order. When several scopes
     * fit, the earliest line wins.
     */
    private static final Map<String, List<String[]>> EXACT = new ConcurrentHashMap<>();
    /**
     * Holds {scope, compiled Pattern, replacement} entries in file order. Iteration must lock the
     * list, as a synchronizedList requires.
     */
    private static final List<Object[]> REGEX = Collections.synchronizedList(new ArrayList<>());
    private static final StackWalker WALKER = StackWalker.getInstance();

    /**
     * A System.nanoTime deadline; until it passes, the cached japaneseSelected value is returned
     * without any reflection.
     */
    private static volatile long nextLanguageCheckNanos;
    private static volatile boolean japaneseSelected;
    /**
     * Set before the lookup is attempted, so a failed lookup is never retried.
     */
    private static volatile boolean languageReflectionInitialized;

    /**
     * These stay null when the lookup fails, for example if the client class is absent; the
     * language check then keeps its cached value, which starts false.
     */
    private static Method minecraftGetInstance;
    private static Method minecraftGetLanguageManager;
    private static Method languageManagerGetSelected;

    static {
        // If the resource is missing or unreadable, both tables stay empty and every text passes
        // through unchanged.
        load();
    }

    private NeoForgeHardcodedTranslations() {
    }

    public static String translateLiteral(String text) {
        return translate(text);
    }

    public static String translate(String text) {
        // The cheap text and language checks run first, so the stack walk only happens for
        // candidate text.
        if (!eligible(text) || !isJapaneseSelected()) {
            return text;
        }

        // The set is empty only when the stack walk itself threw; no scope could match then.
        Set<String> callers = callerNames();
        if (callers.isEmpty()) {
            return text;
        }

        return apply(text, callers);
    }

    private static String apply(String text, Set<String> callers) {
        List<String[]> exact = EXACT.get(text);
        if (exact != null) {
            for (String[] rule : exact) {
                if (matchesScope(rule[0], callers)) {
                    return rule[1];
                }
            }
        }

        synchronized (REGEX) {
            for (Object[] rule : REGEX) {
                // The scope is tested before the regex runs, so rules for other callers cost no
                // matching.
                if (!matchesScope((String) rule[0], callers)) {
                    continue;
                }
                Matcher matcher = ((Pattern) rule[1]).matcher(text);
                if (matcher.matches()) {
                    // The pattern has to match the whole text, and the replacement is expanded on
                    // that match (a fresh find could pick a shorter one), so "$1" references work.
                    StringBuilder out = new StringBuilder();
                    matcher.appendReplacement(out, (String) rule[2]);
                    return out.toString();
                }
            }
        }

        // When no rule fits, the same string instance comes back unchanged.
        return text;
    }

    private static boolean matchesScope(String scope, Set<String> callers) {
        for (String caller : callers) {
            // A scope covers the class itself and its nested or anonymous classes. For example,
            // scope "a.B" matches "a.B" and "a.B$1" but not "a.BC".
            if (caller.equals(scope) || caller.startsWith(scope + "$")) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> callerNames() {
        try {
            // Only the nearest 64 frames are examined. This class's own packages are dropped so
            // that scopes name the calling code, and LinkedHashSet removes repeated class names.
            return WALKER.walk(frames -> frames
                    .limit(64)
                    .map(StackWalker.StackFrame::getClassName)
                    .filter(name -> !name.startsWith("com.ralvelia.neoforge1211."))
                    .filter(name -> !name.startsWith("com.ralvelia.mixin.neoforge1211."))
                    .collect(Collectors.toCollection(LinkedHashSet::new)));
        } catch (Throwable ignored) {
            return Collections.emptySet();
        }
    }

    private static boolean eligible(String text) {
        // Text is skipped when it is null, empty, already contains Japanese, or has no ASCII
        // letter; for example "123" or "100%" is never translated.
        return text != null && !text.isEmpty() && !hasJapanese(text) && hasAsciiLetter(text);
    }

    private static boolean hasJapanese(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // These are the Hiragana/Katakana range (0x3040–0x30FF) and the CJK ideograph ranges
            // (0x3400–0x9FFF).
            if ((c >= 0x3040 && c <= 0x30ff) || (c >= 0x3400 && c <= 0x9fff)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAsciiLetter(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return true;
            }
        }
        return false;
    }

    private static boolean isJapaneseSelected() {
        long now = System.nanoTime();
        if (now < nextLanguageCheckNanos) {
            return japaneseSelected;
        }
        // The deadline is moved before any reflection, so even a failed check is not repeated for
        // another 0.5 s.
        nextLanguageCheckNanos = now + 500_000_000L;
        initLanguageReflection();
        if (minecraftGetInstance == null || minecraftGetLanguageManager == null || languageManagerGetSelected == null) {
            return japaneseSelected;
        }

        try {
            Object minecraft = minecraftGetInstance.invoke(null);
            if (minecraft == null) {
                return japaneseSelected;
            }
            Object languageManager = minecraftGetLanguageManager.invoke(minecraft);
            if (languageManager == null) {
                return japaneseSelected;
            }
            Object selected = languageManagerGetSelected.invoke(languageManager);
            // The comparison ignores case, so "JA_JP" also counts. A non-String result leaves the
            // previous value in place.
            if (selected instanceof String code) {
                japaneseSelected = "ja_jp".equalsIgnoreCase(code);
            }
        } catch (Throwable ignored) {
        }

        return japaneseSelected;
    }

    /**
     * Being synchronized, together with the flag, ensures at most one thread performs the lookup.
     */
    private static synchronized void initLanguageReflection() {
        if (languageReflectionInitialized) {
            return;
        }
        languageReflectionInitialized = true;
        try {
            // Passing initialize=false loads the class without running its static initializer.
            Class<?> minecraftClass = Class.forName(
                    "net.minecraft.client.Minecraft",
                    false,
                    NeoForgeHardcodedTranslations.class.getClassLoader()
            );
            minecraftGetInstance = minecraftClass.getMethod("getInstance");
            minecraftGetLanguageManager = minecraftClass.getMethod("getLanguageManager");
            // getSelected is looked up on the declared return type of getLanguageManager, so the
            // language manager class never has to be named.
            languageManagerGetSelected = minecraftGetLanguageManager.getReturnType().getMethod("getSelected");
        } catch (Throwable ignored) {
        }
    }

    private static void load() {
        try (InputStream in = NeoForgeHardcodedTranslations.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines and lines starting with '#' are treated as comments.
                    if (line.isEmpty() || line.charAt(0) == '#') {
                        continue;
                    }
                    try {
                        // The -1 limit keeps trailing empty fields, so a line with an empty
                        // replacement still has four fields. Lines with fewer fields are skipped,
                        // and any extra fields are ignored.
                        String[] fields = line.split("\\t", -1);
                        if (fields.length < 4) {
                            continue;
                        }
                        String kind = fields[0];
                        String scope = fields[1];
                        String find = unescape(fields[2]);
                        String replace = unescape(fields[3]);
                        // Only kinds "C" (exact) and "D" (regex) are used; lines of any other kind
                        // are dropped silently.
                        if ("C".equals(kind)) {
                            EXACT.computeIfAbsent(find, ignored -> Collections.synchronizedList(new ArrayList<>()))
                                    .add(new String[]{scope, replace});
                        } else if ("D".equals(kind)) {
                            REGEX.add(new Object[]{scope, Pattern.compile(find), replace});
                        }
                    } catch (Throwable ignored) {
                        System.err.println("[RalveLia] Skipping invalid NeoForge 1.21.1 hardcoded rule: " + line);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A lone backslash at the end of the value is kept as is.
            if (c != '\\' || i + 1 >= value.length()) {
                out.append(c);
                continue;
            }
            char next = value.charAt(++i);
            switch (next) {
                case 'n' -> out.append('\n');
                case 'r' -> out.append('\r');
                case 't' -> out.append('\t');
                case '\\' -> out.append('\\');
                // Unknown escapes keep their backslash, so regex escapes like "\d" reach
                // Pattern.compile intact.
                default -> out.append('\\').append(next);
            }
        }
        return out.toString();
    }
}
