/*
 * Loads a list of class names from a bundled text resource once, on first use, and resolves a
 * static `translate(String)` method returning `String` on each class. The resulting method handles
 * form a chain. `translateAny` tries them in resource order and returns the first result that is
 * non-null and differs from the input. Entries that cannot be loaded are recorded as messages
 * instead of stopping the load. `errors` forces the load first, so its list always reflects a
 * finished load attempt.
 */
package com.ralvelia.kingdoms.dynamic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class KingdomsLegacyTranslators {
  /**
   * One fully qualified class name per line; lines that are blank or start with # after trimming
   * are skipped.
   */
  public static final String RESOURCE = "/assets/ralvelia/kingdoms/r186_legacy_translators.txt";

  /**
   * `invokeExact` in `translateAny` relies on this exact type, so a listed class whose `translate`
   * differs in parameter or return type is rejected by `findStatic` and ends up in the errors
   * list.
   */
  private static final MethodType SIGNATURE = MethodType.methodType(String.class, String.class);
  /**
   * Null until the first load, then an immutable list in resource order.
   */
  private static volatile List<MethodHandle> handles;
  private static volatile List<String> loadErrors = List.of();

  private KingdomsLegacyTranslators() {}

  /**
   * Double-checked locking: the volatile field gives a lock-free fast path, and the second read
   * inside the lock makes concurrent first callers share a single `load`.
   */
  private static List<MethodHandle> handles() {
    List<MethodHandle> list = handles;
    if (list == null) {
      synchronized (KingdomsLegacyTranslators.class) {
        list = handles;
        if (list == null) {
          list = load();
          handles = list;
        }
      }
    }
    return list;
  }

  private static List<MethodHandle> load() {
    List<MethodHandle> result = new ArrayList<>();
    List<String> errors = new ArrayList<>();
    try (InputStream input = KingdomsLegacyTranslators.class.getResourceAsStream(RESOURCE)) {
      if (input == null) {
        // A missing resource yields an empty chain and records no error.
        return List.of();
      }
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
      ClassLoader loader = KingdomsLegacyTranslators.class.getClassLoader();
      MethodHandles.Lookup lookup = MethodHandles.lookup();
      String line;
      while ((line = reader.readLine()) != null) {
        String name = line.trim();
        if (name.isEmpty() || name.startsWith("#")) {
          continue;
        }
        try {
          // Passing true runs each class's static initializer here, so initializer failures are
          // caught as Throwable below along with lookup failures, and later lines still load.
          Class<?> type = Class.forName(name, true, loader);
          result.add(lookup.findStatic(type, "translate", SIGNATURE));
        } catch (Throwable error) {
          errors.add(name + ": " + error);
        }
      }
    } catch (Exception error) {
      errors.add("resource: " + error);
    }
    // Written before `handles` publishes the list, so `errors` sees these messages once
    // `handles()` returns.
    loadErrors = List.copyOf(errors);
    return List.copyOf(result);
  }

  /**
   * Null and empty input are returned as is; a handle that returns null, returns the input
   * unchanged or throws simply passes control to the next one.
   */
  public static String translateAny(String text) {
    if (text == null || text.isEmpty()) {
      return text;
    }
    for (MethodHandle handle : handles()) {
      try {
        String translated = (String) handle.invokeExact(text);
        if (translated != null && !translated.equals(text)) {
          return translated;
        }
      } catch (Throwable ignored) {
        // One failing translator must not affect the rest.
      }
    }
    return text;
  }

  public static int count() {
    return handles().size();
  }

  public static List<String> errors() {
    // Called only to make sure loading has run before `loadErrors` is read.
    handles();
    return loadErrors;
  }
}
