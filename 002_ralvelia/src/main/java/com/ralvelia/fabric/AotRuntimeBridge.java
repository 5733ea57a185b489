/*
 * Translates text shown by the AOT addon: it reads a text object's string reflectively, passes it
 * to AotRuntimeTranslations.translateAotText, and builds a literal replacement that keeps the
 * source style. Tooltips are gated on the item's translation key. The component, supplier and
 * string hooks require a daot.* class among the 32 innermost stack frames. Overlay and chat
 * messages are gated instead by fixed English texts or a pattern. Each hook returns its input
 * unchanged when nothing translates or reflection fails. Every reflective member is tried under
 * two names, such as method_10851 and getString.
 */
package com.ralvelia.fabric;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Runtime bridge for the AOT addon.
 *
 * <p>The addon's classes live in daot.*. Most hooks are caller gated with a
 * StackWalker, and every component object is returned unchanged when
 * translation is not needed.</p>
 */
public final class AotRuntimeBridge {
    /**
     * Created without options, so frames expose class names but not Class objects, which is all
     * hasDaotCaller needs.
     */
    private static final StackWalker WALKER = StackWalker.getInstance();

    private AotRuntimeBridge() {}

    /**
     * Edits lines in place, so the list passed in must accept set; the unchecked cast exists only
     * for that call.
     */
    @SuppressWarnings("unchecked")
    public static void rewriteTooltip(Object stack, List<?> lines) {
        if (stack == null || lines == null || !isAotStack(stack)) return;
        for (int index = 0; index < lines.size(); index++) {
            Object line = lines.get(index);
            if (line == null) continue;
            String original = textString(line);
            if (original == null || original.isEmpty()) continue;
            String translated = AotRuntimeTranslations.translateAotText(original);
            if (Objects.equals(original, translated)) continue;
            // makeTextLike falls back to the source line on failure, so a failed build writes back
            // the same object.
            Object replacement = makeTextLike(line, translated);
            if (replacement != null) ((List<Object>) lines).set(index, replacement);
        }
    }

    /**
     * The translation is computed before the stack walk, so the costlier caller check runs only
     * for text that would change.
     */
    public static Object translateIfAotCaller(Object component) {
        if (component == null) return null;
        String original = textString(component);
        if (original == null || original.isEmpty()) return component;
        String translated = AotRuntimeTranslations.translateAotText(original);
        if (Objects.equals(original, translated) || !hasDaotCaller()) return component;
        return makeTextLike(component, translated);
    }

    public static Supplier<?> translateSupplierIfAotCaller(Supplier<?> source) {
        // The caller check runs once, when the supplier is wrapped; the returned lambda then
        // translates on every get, whoever calls it.
        if (source == null || !hasDaotCaller()) return source;
        return () -> {
            Object component = source.get();
            if (component == null) return null;
            String original = textString(component);
            if (original == null || original.isEmpty()) return component;
            String translated = AotRuntimeTranslations.translateAotText(original);
            if (Objects.equals(original, translated)) return component;
            return makeTextLike(component, translated);
        };
    }

    public static String translateStringIfAotCaller(String original) {
        if (original == null || original.isEmpty()) return original;
        String translated = AotRuntimeTranslations.translateAotText(original);
        // The same order as above: look up first, and walk the stack only when a translation
        // exists.
        return Objects.equals(original, translated) || !hasDaotCaller() ? original : translated;
    }

    public static Object translateOverlay(Object component) {
        // Only these exact AOT feedback messages are translated, without a caller check.
        if (component == null) return null;
        String original = textString(component);
        if (original == null || original.isEmpty()) return component;
        // Besides the exact texts, any message beginning with "Critical hit! " followed by
        // anything qualifies.
        boolean aotFeedback = original.equals("You need a stronger weapon to hit the eyes!")
                || original.equals("Use a blade to cut the nape!")
                || original.equals("Use an ultrahard steel blade to cut the nape!")
                || original.equals("Use a blade to hit the eyes!")
                || original.equals("Not a deep enough slice!")
                || original.equals("Partial slice — charge more for a full cut!")
                || original.startsWith("Critical hit! ")
                || original.equals("This nape is too hard to cut through!")
                || original.equals("The nape is hardened — your blade can't cut it!")
                || original.equals("This wire is too hard to cut through!")
                || original.equals("Blades can't cut this wire! Use explosives!");
        if (!aotFeedback) return component;
        String translated = AotRuntimeTranslations.translateAotText(original);
        if (Objects.equals(original, translated)) return component;
        return makeTextLike(component, translated);
    }

    public static Object translateChat(Object component) {
        if (component == null) return null;
        String original = textString(component);
        if (original == null) return component;
        String translated = original;
        // Only whole messages like "You have inherited Titan blood." are translated; the $ anchor
        // makes the lazy .+? reach the final " blood.". Unlike the other hooks, empty text is not
        // skipped and simply fails the match.
        if (original.matches("^You have inherited .+? blood\\.$")) {
            translated = AotRuntimeTranslations.translateAotText(original);
        }
        if (Objects.equals(original, translated)) return component;
        return makeTextLike(component, translated);
    }

    public static boolean isAotStack(Object stack) {
        if (stack == null) return false;
        // Only keys in the dannys-aot item or block namespace count as AOT stacks.
        String key = translationKey(stack);
        return key != null
                && (key.startsWith("item.dannys-aot.") || key.startsWith("block.dannys-aot."));
    }

    /**
     * Only the 32 innermost frames are examined, and a failed walk counts as no daot caller.
     */
    static boolean hasDaotCaller() {
        try {
            return WALKER.walk(frames -> frames.limit(32)
                    .anyMatch(frame -> frame.getClassName().startsWith("daot.")));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Tries, in order, a no-argument key method on the stack, then a key method on its item that
     * takes the stack, then the item's no-argument key method. The first non-empty String wins,
     * and a failure in the item steps returns null.
     */
    private static String translationKey(Object stack) {
        for (String name : new String[]{"method_7922", "getTranslationKey"}) {
            try {
                Object value = stack.getClass().getMethod(name).invoke(stack);
                if (value instanceof String key && !key.isEmpty()) return key;
            } catch (Throwable ignored) {
            }
        }
        try {
            Method getItem = null;
            for (String name : new String[]{"method_7909", "getItem"}) {
                try {
                    getItem = stack.getClass().getMethod(name);
                    break;
                } catch (Throwable ignored) {
                }
            }
            if (getItem == null) return null;
            Object item = getItem.invoke(stack);
            if (item == null) return null;
            // Scans all public methods because the parameter type isn't known up front; isInstance
            // ensures the stack can be passed to it.
            for (Method method : item.getClass().getMethods()) {
                if (!(method.getName().equals("method_7866")
                        || method.getName().equals("getTranslationKey"))) continue;
                if (method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(stack)) continue;
                Object value = method.invoke(item, stack);
                if (value instanceof String key && !key.isEmpty()) return key;
            }
            for (String name : new String[]{"method_7876", "getTranslationKey"}) {
                try {
                    Object value = item.getClass().getMethod(name).invoke(item);
                    if (value instanceof String key && !key.isEmpty()) return key;
                } catch (Throwable ignored) {
                }
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Falls back to method_10858 with a length limit of 32767 and finally to String.valueOf, so
     * for a non-null component callers usually get some string, possibly its toString form.
     */
    private static String textString(Object component) {
        if (component == null) return null;
        for (String name : new String[]{"getString", "method_10851"}) {
            try {
                Object value = component.getClass().getMethod(name).invoke(component);
                if (value instanceof String text) return text;
            } catch (Throwable ignored) {
            }
        }
        try {
            Object value = component.getClass().getMethod("method_10858", int.class)
                    .invoke(component, 32767);
            if (value instanceof String text) return text;
        } catch (Throwable ignored) {
        }
        return String.valueOf(component);
    }

    /**
     * Resolves the Text class and its static literal factory on every call, without caching. It
     * returns source itself if the factory is missing or any step throws.
     */
    private static Object makeTextLike(Object source, String text) {
        try {
            Class<?> textClass = tryClass(AotRuntimeBridge.class.getClassLoader(),
                    "net.minecraft.class_2561", "net.minecraft.text.Text");
            Method literal = findStatic(textClass, new String[]{"method_43470", "literal"}, String.class);
            if (literal == null) return source;
            Object replacement = literal.invoke(null, text);
            Object style = null;
            for (String name : new String[]{"method_10866", "getStyle"}) {
                try {
                    style = source.getClass().getMethod(name).invoke(source);
                    if (style != null) break;
                } catch (Throwable ignored) {
                }
            }
            // With no readable style the replacement keeps its default style; only the first
            // setter whose parameter accepts the style is invoked.
            if (style != null) {
                for (Method method : replacement.getClass().getMethods()) {
                    if ((method.getName().equals("method_10862") || method.getName().equals("setStyle"))
                            && method.getParameterCount() == 1
                            && method.getParameterTypes()[0].isInstance(style)) {
                        method.invoke(replacement, style);
                        break;
                    }
                }
            }
            return replacement;
        } catch (Throwable ignored) {
            return source;
        }
    }

    /**
     * Loads without initializing and returns the first name that resolves. If all fail it rethrows
     * the last ClassNotFoundException, or builds one listing the names when none were given.
     */
    private static Class<?> tryClass(ClassLoader loader, String... names)
            throws ClassNotFoundException {
        ClassNotFoundException failure = null;
        for (String name : names) {
            try {
                return Class.forName(name, false, loader);
            } catch (ClassNotFoundException error) {
                failure = error;
            }
        }
        throw failure != null ? failure : new ClassNotFoundException(Arrays.toString(names));
    }

    /**
     * Uses getMethod, so only public methods are found; non-static matches are skipped because the
     * result is invoked with a null receiver, and null means none matched.
     */
    private static Method findStatic(Class<?> type, String[] names, Class<?>... params) {
        for (String name : names) {
            try {
                Method method = type.getMethod(name, params);
                if (Modifier.isStatic(method.getModifiers())) return method;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
