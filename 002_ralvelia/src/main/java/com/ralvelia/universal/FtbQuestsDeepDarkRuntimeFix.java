/*
 * Client-side runtime patch that reaches the game's event bus through reflection and, only when
 * the game language is ja_jp, swaps English text for Japanese. When the quest screen is opened or
 * drawn, it reads entries from a bundled TSV resource into the current quest file's translation
 * manager and then asks the screen to refresh. Item tooltip events, and the later
 * tooltip-gathering event, replace known Deep Dark English phrases with styled Japanese literals.
 * The earlier tooltip event stamps a time, so the gathering event also treats any tooltip within
 * 1.5 seconds as a target. Every platform class is looked up by name, and each handler swallows
 * all throwables, so a missing class or member only disables that path.
 */
package com.ralvelia.universal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public final class FtbQuestsDeepDarkRuntimeFix {
    /**
     * Becomes true after the first register pass, or right away on a non-client dist, so later
     * calls return before adding duplicate listeners.
     */
    private static volatile boolean registered;
    /**
     * Quest file instance that last received at least one injected entry, compared by identity.
     * Repeated screen events for the same instance do nothing, while a different instance is
     * injected again.
     */
    private static volatile Object lastQuestFile;
    /**
     * System.nanoTime value from the last item tooltip event judged to be a Deep Dark tooltip. It
     * is read by onGatherTooltipEvent for its 1.5 second window.
     */
    private static volatile long lastDeepDarkItemEventNanos;

    private FtbQuestsDeepDarkRuntimeFix() {}

    /**
     * Synchronized together with the registered check, so two concurrent callers cannot both add
     * listeners. Each hook is registered independently: one failure is logged and the rest still
     * go in, and registered becomes true either way.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        // All four handlers touch client-only classes, so a non-client dist is marked done without
        // adding any hook.
        if (!isClientDist()) {
            registered = true;
            return;
        }
        safeRegister("Screen.Init.Post",
                "net.neoforged.neoforge.client.event.ScreenEvent$Init$Post",
                "LOWEST", FtbQuestsDeepDarkRuntimeFix::onScreenEvent);
        safeRegister("Screen.Render.Post",
                "net.neoforged.neoforge.client.event.ScreenEvent$Render$Post",
                "LOWEST", FtbQuestsDeepDarkRuntimeFix::onScreenEvent);
        safeRegister("ItemTooltip.LOWEST",
                "net.neoforged.neoforge.event.entity.player.ItemTooltipEvent",
                "LOWEST", FtbQuestsDeepDarkRuntimeFix::onTooltipEvent);
        safeRegister("GatherComponents.LOWEST",
                "net.neoforged.neoforge.client.event.RenderTooltipEvent$GatherComponents",
                "LOWEST", FtbQuestsDeepDarkRuntimeFix::onGatherTooltipEvent);
        registered = true;
        System.out.println("[RalveLia] Runtime hooks registration pass completed (independent fail-open).");
    }

    /**
     * Catches any Throwable, including a linkage error from an event class that is not present,
     * prints it to stderr and lets register continue with the next hook.
     */
    private static void safeRegister(String label, String className, String priority,
            Consumer<Object> handler) {
        try {
            registerEventAtPriority(className, priority, handler);
            System.out.println("[RalveLia] Registered " + label + " at " + priority + ".");
        } catch (Throwable t) {
            System.err.println("[RalveLia] Could not register " + label + " (continuing): " + t);
        }
    }

    /**
     * Compares the string form of FMLEnvironment.dist with "CLIENT". If the lookup fails it
     * returns true, so hooks are still attempted.
     */
    private static boolean isClientDist() {
        try {
            Object dist = Class.forName("net.neoforged.fml.loading.FMLEnvironment")
                    .getField("dist").get(null);
            return "CLIENT".equals(String.valueOf(dist));
        } catch (Throwable ignored) {
            return true;
        }
    }

    private static void registerEvent(String className, Consumer<Object> handler)
            throws Exception {
        registerEventAtPriority(className, "LOWEST", handler);
    }

    /**
     * Resolves the bus, the event class and the EventPriority constant by name, then calls the
     * bus's four-argument addListener with false as its boolean flag. An unknown priority name
     * makes Enum.valueOf throw, which reaches safeRegister's catch.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void registerEventAtPriority(String className, String priorityName,
            Consumer<Object> handler) throws Exception {
        Object bus = Class.forName("net.neoforged.neoforge.common.NeoForge")
                .getField("EVENT_BUS").get(null);
        Class eventClass = Class.forName(className);
        Class priorityClass = Class.forName("net.neoforged.bus.api.EventPriority");
        Enum priority = Enum.valueOf(priorityClass.asSubclass(Enum.class), priorityName);
        bus.getClass()
                .getMethod("addListener", priorityClass, boolean.class, Class.class,
                        Consumer.class)
                .invoke(bus, priority, false, eventClass, handler);
    }

    /**
     * Shared by the init and render post events. Render fires every frame, so after a successful
     * injection the identity check in injectAocFtbQuests keeps each call to a few reflective
     * lookups. Only the exact quest screen class name matches, not its subclasses.
     */
    private static void onScreenEvent(Object event) {
        try {
            Object screen = invokeNoArg(event, "getScreen");
            if (screen == null || !isJapaneseLanguage()) {
                return;
            }

            String className = screen.getClass().getName();
            if ("dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen".equals(className)) {
                int injected = injectAocFtbQuests(screen);
                if (injected > 0) {
                    System.out.println("[RalveLia] Injected " + injected
                            + " AOC FTB Quests ja_jp entries via ClientQuestFile.getInstance().");
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Returns the number of rows applied, or 0 when mods are missing, the quest file is null or
     * already handled, the translation overloads are absent, the resource is missing, or anything
     * throws.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int injectAocFtbQuests(Object screen) {
        try {
            if (!isModLoaded("aoc") || !isModLoaded("ftbquests")) {
                return 0;
            }

            Object file = Class.forName("dev.ftb.mods.ftbquests.client.ClientQuestFile")
                    .getMethod("getInstance").invoke(null);
            if (file == null || file == lastQuestFile) {
                return 0;
            }

            Object translations = file.getClass().getMethod("getTranslationManager").invoke(file);
            if (translations == null) {
                return 0;
            }

            Method addStringTranslation = null;
            Method addListTranslation = null;
            // Walks from the runtime class up to, but not including, Object and collects private
            // declarations too. The third parameter type tells the overloads apart: String selects
            // the single-value method, and any List type selects the list method. A match found
            // further up the hierarchy overwrites an earlier one.
            for (Class<?> cls = translations.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    if (!"addTranslation".equals(method.getName()) || method.getParameterCount() != 3) {
                        continue;
                    }
                    Class<?>[] p = method.getParameterTypes();
                    if (p[0] != String.class || p[1] != String.class) {
                        continue;
                    }
                    if (p[2] == String.class) {
                        addStringTranslation = method;
                    } else if (List.class.isAssignableFrom(p[2])) {
                        addListTranslation = method;
                    }
                }
            }
            // Both overloads are required. Returning here leaves lastQuestFile unset, so the next
            // screen event tries again.
            if (addStringTranslation == null || addListTranslation == null) {
                return 0;
            }

            addStringTranslation.setAccessible(true);
            addListTranslation.setAccessible(true);
            int count = 0;
            try (InputStream input = FtbQuestsDeepDarkRuntimeFix.class.getClassLoader()
                    .getResourceAsStream("assets/ralvelia/aoc_ftbquests_ja.tsv")) {
                if (input == null) {
                    return 0;
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                    java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();

                    String line;
                    // Row format: a kind field ("S" or "L"), a key, then one or more Base64 fields
                    // that decode to UTF-8 values. Blank lines and lines starting with '#' are
                    // skipped.
                    while ((line = reader.readLine()) != null) {
                        if (line.isEmpty() || line.charAt(0) == '#') {
                            continue;
                        }

                        // The -1 limit keeps trailing empty fields, so a row ending in a tab
                        // yields one more, empty, value. For example "L\tk\ta\tb" gives four parts
                        // and a two-item list for key k.
                        String[] parts = line.split("\\t", -1);
                        if (parts.length < 3) {
                            continue;
                        }

                        String key = parts[1];
                        // Rows with another kind are ignored and not counted. Malformed Base64
                        // throws, and the outer catch then returns 0, while entries added before
                        // that row stay in the manager.
                        if ("S".equals(parts[0])) {
                            String value = new String(decoder.decode(parts[2]), StandardCharsets.UTF_8);
                            addStringTranslation.invoke(translations, "ja_jp", key, value);
                            count++;
                        } else if ("L".equals(parts[0])) {
                            List values = new ArrayList();
                            for (int i = 2; i < parts.length; i++) {
                                values.add(new String(decoder.decode(parts[i]), StandardCharsets.UTF_8));
                            }
                            addListTranslation.invoke(translations, "ja_jp", key, values);
                            count++;
                        }
                    }
                }
            }

            // The file is only remembered after at least one entry has gone in. invokeAnyNoArg
            // tries the three refresh names in order and stops at the first one that runs.
            if (count > 0) {
                lastQuestFile = file;
                invokeAnyNoArg(screen, "refreshChapterPanel", "refreshWidgets", "rebuildWidgets");
            }
            return count;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Mutates the event's tooltip list in place. A tooltip is a target when the item id has the
     * create_deep_dark namespace or any line carries a Deep Dark phrase.
     */
    private static void onTooltipEvent(Object event) {
        try {
            if (!isJapaneseLanguage()) {
                return;
            }

            Object raw = invokeNoArg(event, "getToolTip");
            if (!(raw instanceof List)) {
                return;
            }

            @SuppressWarnings("unchecked")
            List<Object> lines = (List<Object>) raw;
            if (lines.isEmpty()) {
                return;
            }

            List<String> lineStrings = new ArrayList<>();
            for (Object line : lines) {
                lineStrings.add(componentString(line));
            }

            String itemId = resolveItemId(event);
            boolean targetItem = itemId.startsWith("create_deep_dark:") || hasDeepDarkSignature(lineStrings);
            if (!targetItem) {
                return;
            }
            // Stamped even if no line ends up changed, so the gathering event that follows still
            // recognizes the tooltip.
            lastDeepDarkItemEventNanos = System.nanoTime();

            int patched = 0;
            for (int i = 0; i < lines.size(); i++) {
                Object original = lines.get(i);
                String source = componentString(original);
                String translated = translateDeepDark(source);
                // translateDeepDark returns an equal string when no phrase occurs, which is how
                // untouched lines are skipped.
                if (source.equals(translated)) {
                    continue;
                }

                Object replacement = literalWithSameStyle(translated, original);
                if (replacement != null) {
                    lines.set(i, replacement);
                    patched++;
                }
            }
            if (patched > 0) {
                System.out.println("[RalveLia] Patched " + patched + " Create: Deep Dark tooltip lines (" + itemId + ").");
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Handles the later gathering stage, whose elements are Either values. Only left values, which
     * hold text components, are rewritten, and each replacement is wrapped back into Either.left.
     */
    private static void onGatherTooltipEvent(Object event) {
        try {
            if (!isJapaneseLanguage()) {
                return;
            }

            Object raw = invokeNoArg(event, "getTooltipElements");
            if (!(raw instanceof List)) {
                return;
            }

            @SuppressWarnings("unchecked")
            List<Object> elements = (List<Object>) raw;
            if (elements.isEmpty()) {
                return;
            }

            List<String> lineStrings = new ArrayList<>();
            List<Object> originals = new ArrayList<>();
            // originals gets one slot per element, null for non-left values, so its indexes stay
            // aligned with elements. lineStrings holds only the text of the non-null ones.
            for (Object element : elements) {
                Object component = eitherLeft(element);
                originals.add(component);
                if (component != null) {
                    lineStrings.add(componentString(component));
                }
            }

            String itemId = resolveItemId(event);
            // 1_500_000_000 ns is 1.5 seconds after the last matching item tooltip event.
            boolean recentItemTooltip = System.nanoTime() - lastDeepDarkItemEventNanos < 1_500_000_000L;
            boolean targetTooltip = itemId.startsWith("create_deep_dark:")
                    || recentItemTooltip
                    || hasDeepDarkSignature(lineStrings);
            if (!targetTooltip) {
                return;
            }

            int patched = 0;
            for (int i = 0; i < elements.size(); i++) {
                // originals was filled with exactly one entry per element, so the size guard only
                // matters if the list length differs from when it was read.
                Object original = i < originals.size() ? originals.get(i) : null;
                if (original == null) {
                    continue;
                }

                String source = componentString(original);
                String translated = translateDeepDark(source);
                if (source.equals(translated)) {
                    continue;
                }

                Object replacementComponent = literalWithSameStyle(translated, original);
                Object replacement = eitherLeftOf(replacementComponent);
                if (replacement != null) {
                    elements.set(i, replacement);
                    patched++;
                }
            }
            if (patched > 0) {
                System.out.println("[RalveLia] Patched " + patched + " Create: Deep Dark late tooltip elements (" + itemId + ").");
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Compares text with § codes removed. For example, "§7Strength II" becomes "Strength II" and
     * matches. The title line must match exactly, while the other phrases may appear anywhere in a
     * line.
     */
    private static boolean hasDeepDarkSignature(List<String> lines) {
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            String plain = stripLegacyFormatting(line);
            if (plain.equals("Create: Deep Dark")
                    || plain.contains("With full set on:")
                    || plain.contains("On hit, inflicts to target:")
                    || plain.contains("Resistance II")
                    || plain.contains("Strength II")
                    || plain.contains("Weakness II")
                    || plain.contains("Darkness II")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the left value of an Either, or null for null input, a right value, or any
     * reflection failure.
     */
    private static Object eitherLeft(Object either) {
        if (either == null) {
            return null;
        }
        try {
            // Looked up on the public Either type: the value's own class is a private subclass.
            Object value = Class.forName("com.mojang.datafixers.util.Either").getMethod("left").invoke(either);
            if (value instanceof Optional) {
                Optional<?> optional = (Optional<?>) value;
                return optional.isPresent() ? optional.get() : null;
            }
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Wraps a component as Either.left through the static factory. A null component gives null, so
     * the caller skips that element.
     */
    private static Object eitherLeftOf(Object component) {
        if (component == null) {
            return null;
        }
        try {
            Class<?> either = Class.forName("com.mojang.datafixers.util.Either");
            return either.getMethod("left", Object.class).invoke(null, component);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Drops each § together with the character after it. A trailing § with nothing after it is
     * kept, so "§aX§" becomes "X§". Null gives "".
     */
    private static String stripLegacyFormatting(String value) {
        if (value == null || value.indexOf('\u00a7') < 0) {
            return value == null ? "" : value;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\u00a7' && i + 1 < value.length()) {
                i++;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Plain substring replacements applied in order, so several phrases in one line are all
     * translated. Null gives "".
     */
    private static String translateDeepDark(String value) {
        if (value == null) {
            return "";
        }
        return value
                .replace("With full set on:", "フルセット装備時:")
                .replace("On hit, inflicts to target:", "命中時、対象に以下の効果を付与:")
                .replace("Resistance II", "耐性II")
                .replace("Strength II", "攻撃力上昇II")
                .replace("Weakness II", "弱体化II")
                .replace("Darkness II", "暗闇II")
                .replace("(infinite)", "（無限）")
                .replace("(5 sec.)", "（5秒）");
    }

    /**
     * Uses the component's public getString when available. Otherwise it falls back to toString,
     * and null gives "".
     */
    private static String componentString(Object component) {
        if (component == null) {
            return "";
        }
        try {
            return String.valueOf(component.getClass().getMethod("getString").invoke(component));
        } catch (Throwable ignored) {
            return String.valueOf(component);
        }
    }

    /**
     * Builds Component.literal(value) and copies the source's style when a compatible setStyle is
     * found. Any style failure still returns the unstyled literal, and null comes back only when
     * the literal itself cannot be created.
     */
    private static Object literalWithSameStyle(String value, Object source) {
        try {
            Class<?> component = Class.forName("net.minecraft.network.chat.Component");
            Object replacement = component.getMethod("literal", String.class).invoke(null, value);
            try {
                Object style = source.getClass().getMethod("getStyle").invoke(source);
                Method setStyle = findCompatibleMethod(replacement.getClass(), "setStyle", style == null ? null : style.getClass());
                if (setStyle != null) {
                    setStyle.invoke(replacement, style);
                }
            } catch (Throwable ignored) {
            }
            return replacement;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns the first public one-argument method with this name whose parameter accepts arg, or
     * any such method when arg is null. getMethods has no defined order, so with several overloads
     * the pick is not fixed.
     */
    private static Method findCompatibleMethod(Class<?> owner, String name, Class<?> arg) {
        for (Method method : owner.getMethods()) {
            if (!name.equals(method.getName()) || method.getParameterCount() != 1) {
                continue;
            }
            if (arg == null || method.getParameterTypes()[0].isAssignableFrom(arg)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Follows getItemStack, then getItem, then the first one-argument getKey on the item registry,
     * and returns the key's string form such as "namespace:path". Any failure yields "", which
     * fails the callers' namespace prefix test.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String resolveItemId(Object event) {
        try {
            Object stack = invokeNoArg(event, "getItemStack");
            if (stack == null) {
                return "";
            }
            Object item = invokeNoArg(stack, "getItem");
            if (item == null) {
                return "";
            }

            Object registry = Class.forName("net.minecraft.core.registries.BuiltInRegistries")
                    .getField("ITEM")
                    .get(null);
            Method getKey = null;
            for (Method method : registry.getClass().getMethods()) {
                if ("getKey".equals(method.getName()) && method.getParameterCount() == 1) {
                    getKey = method;
                    break;
                }
            }
            if (getKey == null) {
                return "";
            }

            Object key = getKey.invoke(registry, item);
            return key == null ? "" : String.valueOf(key);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Reads Minecraft.getInstance().options.languageCode through field access, ignoring case. A
     * failure returns false, which turns every handler into a no-op.
     */
    private static boolean isJapaneseLanguage() {
        try {
            Object minecraft = Class.forName("net.minecraft.client.Minecraft")
                    .getMethod("getInstance")
                    .invoke(null);
            Object options = getFieldValue(minecraft, "options");
            Object languageCode = getFieldValue(options, "languageCode");
            return "ja_jp".equalsIgnoreCase(String.valueOf(languageCode));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Asks ModList.get().isLoaded. Any reflection failure, or a non-Boolean result, counts as not
     * loaded.
     */
    private static boolean isModLoaded(String modId) {
        try {
            Class<?> modList = Class.forName("net.neoforged.fml.ModList");
            Object instance = modList.getMethod("get").invoke(null);
            Object loaded = modList.getMethod("isLoaded", String.class).invoke(instance, modId);
            return Boolean.TRUE.equals(loaded);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Searches declared fields from the runtime class upward, making the first match accessible.
     * It returns null when the target is null or no class declares the field.
     */
    private static Object getFieldValue(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Throwable ignored) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Tries a public method first, including inherited ones. It then falls back to declared
     * methods up the hierarchy, made accessible, and returns null if none can be invoked.
     */
    private static Object invokeNoArg(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (Throwable ignored) {
            for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
                try {
                    Method method = cls.getDeclaredMethod(methodName);
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (Throwable ignoredAgain) {
                    // Keep walking superclasses.
                }
            }
            return null;
        }
    }

    /**
     * Tries each name in order, using a public method first and then a declared one up the
     * hierarchy. It returns after the first invocation that does not throw, and a throwing
     * invocation moves on to the next name.
     */
    private static void invokeAnyNoArg(Object target, String... names) {
        for (String name : names) {
            try {
                Method method = null;
                try {
                    method = target.getClass().getMethod(name);
                } catch (Throwable ignored) {}
                if (method == null) {
                    for (Class<?> cls = target.getClass(); cls != null && method == null; cls = cls.getSuperclass()) {
                        try {
                            method = cls.getDeclaredMethod(name);
                            method.setAccessible(true);
                        } catch (Throwable ignored) {}
                    }
                }
                if (method != null) {
                    method.invoke(target);
                    return;
                }
            } catch (Throwable ignored) {}
        }
    }
}
