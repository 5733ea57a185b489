/*
 * Runs display text through an ordered chain of translators when the language is Japanese, and
 * returns the first result that differs from the input. The server path receives the language and
 * a text key and adds a key-specific step. The client path learns the language from the game
 * client by reflection, re-checks it at most once per second and memoizes results in a bounded
 * map. In both paths, text without an ASCII letter is skipped, and any runtime or linkage error
 * yields the original text.
 */
package com.ralvelia.kingdoms.dynamic;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class KingdomsTextBridge {
  /**
   * One second between client language lookups.
   */
  private static final long LANGUAGE_RECHECK_NANOS = 1_000_000_000L;
  /**
   * When the cache reaches this size it is cleared entirely, not trimmed entry by entry.
   */
  private static final int CLIENT_CACHE_LIMIT = 4096;
  private static final ConcurrentHashMap<String, String> CLIENT_CACHE = new ConcurrentHashMap<>();
  private static volatile boolean languageReflectionReady;
  /**
   * Once set by a reflective failure it is never cleared, so the client is treated as non-Japanese
   * for the rest of the process.
   */
  private static volatile boolean languageUnavailable;
  /**
   * Written inside the synchronized initializer before the volatile `languageReflectionReady`
   * write that publishes them.
   */
  private static Method getInstance;
  private static Method getLanguageManager;
  private static Method getSelected;
  /**
   * A `nanoTime` deadline, compared by subtraction so that counter wraparound does not break the
   * check.
   */
  private static volatile long nextLanguageCheck;
  private static volatile boolean clientJapanese;

  private KingdomsTextBridge() {}

  /**
   * Chain order: release rules, static exact, key-specific, dynamic, legacy, then static regex;
   * the first changed result wins.
   */
  public static String server(String language, String textKey, String text) {
    if (!KingdomsDynamicTranslator.isJapanese(language) || !eligible(text)) {
      return text;
    }

    try {
      String translated = KingdomsReleaseRules.translate(text);
      if (!translated.equals(text)) {
        return translated;
      }
      translated = KingdomsStaticRules.exact(text);
      if (!translated.equals(text)) {
        return translated;
      }
      // The key-specific step runs only on this server path, ahead of the general dynamic step.
      if (KingdomsDynamicTranslator.handlesKey(textKey)) {
        translated = KingdomsDynamicTranslator.translateForKey(textKey, text);
        if (translated != null && !translated.equals(text)) {
          return translated;
        }
      }
      translated = KingdomsDynamicTranslator.translateAny(text);
      if (translated != null && !translated.equals(text)) {
        return translated;
      }
      translated = KingdomsLegacyTranslators.translateAny(text);
      if (translated != null && !translated.equals(text)) {
        return translated;
      }
      translated = KingdomsStaticRules.regex(text);
      // The regex step is last, and a null from it means no change.
      return translated == null ? text : translated;
    } catch (RuntimeException | LinkageError ignored) {
      return text;
    }
  }

  public static String client(String text) {
    // `eligible` runs first, so text without Latin letters never triggers a language check.
    return eligible(text) && clientJapanese() ? clientChain(text) : text;
  }

  public static String clientChain(String text) {
    if (!eligible(text)) {
      return text;
    }
    // Unchanged results are cached too, so untranslatable text is not run through the chain again.
    String cached = CLIENT_CACHE.get(text);
    if (cached != null) {
      return cached;
    }
    String translated = clientChainUncached(text);
    if (CLIENT_CACHE.size() >= CLIENT_CACHE_LIMIT) {
      CLIENT_CACHE.clear();
    }
    // If two threads compute the same text at once, the first stored value is returned to both.
    String previous = CLIENT_CACHE.putIfAbsent(text, translated);
    return previous == null ? translated : previous;
  }

  private static String clientChainUncached(String text) {
    try {
      String translated = KingdomsReleaseRules.translate(text);
      if (!translated.equals(text)) {
        return translated;
      }
      translated = KingdomsStaticRules.exact(text);
      if (!translated.equals(text)) {
        return translated;
      }
      translated = KingdomsDynamicTranslator.translateAny(text);
      if (translated != null && !translated.equals(text)) {
        return translated;
      }
      translated = KingdomsLegacyTranslators.translateAny(text);
      if (translated != null && !translated.equals(text)) {
        return translated;
      }
      translated = KingdomsStaticRules.regex(text);
      return translated == null ? text : translated;
    } catch (RuntimeException | LinkageError ignored) {
      return text;
    }
  }

  /** Only text containing at least one ASCII letter is considered for translation. */
  static boolean eligible(String text) {
    if (text == null || text.isEmpty()) {
      return false;
    }
    for (int index = 0; index < text.length(); index++) {
      char character = text.charAt(index);
      if (character >= 'A' && character <= 'Z' || character >= 'a' && character <= 'z') {
        return true;
      }
    }
    return false;
  }

  public static boolean clientJapanese() {
    if (languageUnavailable) {
      return false;
    }
    long now = System.nanoTime();
    // Before the deadline the last computed answer is returned without reflection.
    if (now - nextLanguageCheck < 0L) {
      return clientJapanese;
    }
    try {
      if (!languageReflectionReady) {
        initLanguageReflection();
      }
      Object minecraft = getInstance.invoke(null);
      Object languageManager = minecraft == null ? null : getLanguageManager.invoke(minecraft);
      // A null at any step means not Japanese, but not unavailable, so the lookup is retried after
      // the next interval.
      Object language = languageManager == null ? null : getSelected.invoke(languageManager);
      clientJapanese =
          language instanceof String
              && KingdomsDynamicTranslator.isJapanese((String) language);
    } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
      languageUnavailable = true;
      clientJapanese = false;
    }
    nextLanguageCheck = now + LANGUAGE_RECHECK_NANOS;
    return clientJapanese;
  }

  /**
   * The class is located without running its static initializer; `getSelected` is resolved on
   * whatever type `getLanguageManager` declares as its return type.
   */
  private static synchronized void initLanguageReflection() throws ReflectiveOperationException {
    if (languageReflectionReady) {
      return;
    }
    Class<?> minecraft =
        Class.forName(
            "net.minecraft.client.Minecraft",
            false,
            KingdomsTextBridge.class.getClassLoader());
    getInstance = minecraft.getMethod("getInstance");
    getLanguageManager = minecraft.getMethod("getLanguageManager");
    getSelected = getLanguageManager.getReturnType().getMethod("getSelected");
    languageReflectionReady = true;
  }
}
