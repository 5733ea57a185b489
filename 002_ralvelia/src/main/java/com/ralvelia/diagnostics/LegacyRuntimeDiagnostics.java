/*
 * Writes diagnostic lines for the legacy runtime mixins through the Mixin service's logger named
 * ralvelia-legacy, each prefixed with a fixed tag. The loaded, decision and applied helpers format
 * config and mixin-application events. language logs the selected-language flag together with
 * several static fields of HardcodedTextTranslations, but only when the flag differs from the last
 * one logged.
 */
package com.ralvelia.diagnostics;

import java.lang.reflect.Field;

import org.spongepowered.asm.service.MixinService;

/**
 * Diagnostic logging for the legacy runtime mixins.
 */
public final class LegacyRuntimeDiagnostics {
    /**
     * The last language flag logged; it is null before the first call, so the first call always
     * logs.
     */
    private static Boolean lastLanguage;

    public static void log(String message) {
        MixinService.getService().getLogger("ralvelia-legacy")
                .info("[RalveLia legacy] " + message);
    }

    public static void loaded(String target) {
        log("config loaded package=" + target);
    }

    public static void decision(boolean enabled, String className, String mixinClass) {
        log("decision apply=" + enabled + " mixin=" + mixinClass + " target=" + className);
    }

    public static void applied(String className, String mixinClass) {
        log("applied mixin=" + mixinClass + " target=" + className);
    }

    public static void language(boolean japanese) {
        // A repeated call with the same flag returns early, so the reflective dump runs only on a
        // change.
        if (lastLanguage != null && lastLanguage == japanese) return;
        lastLanguage = japanese;
        try {
            Class<?> type = Class.forName("com.ralvelia.HardcodedTextTranslations", false,
                    LegacyRuntimeDiagnostics.class.getClassLoader());
            StringBuilder detail = new StringBuilder("language japanese=").append(japanese);
            for (String name : new String[]{
                    "languageReflectionInitialized", "minecraftGetInstance",
                    "minecraftGetLanguageManager", "languageManagerGetSelected"}) {
                // A missing field or a failed access stops the loop, and the catch below logs the
                // exception in place of the values.
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                detail.append(' ').append(name).append('=').append(field.get(null));
            }
            log(detail.toString());
        } catch (ReflectiveOperationException error) {
            log("language japanese=" + japanese + " diagnostic=" + error);
        }
    }
}
