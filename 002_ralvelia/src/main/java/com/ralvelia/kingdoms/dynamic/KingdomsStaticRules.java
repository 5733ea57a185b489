package com.ralvelia.kingdoms.dynamic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fixed lines of the mod: E rows are whole-text matches, R rows are whole-text regular
 * expressions whose replacement names the groups as $1, $2, ...; R rows are tried in file order.
 */
final class KingdomsStaticRules {
  private static final Map<String, String> EXACT = new HashMap<>();
  private static final KingdomsRuleTable REGEX = new KingdomsRuleTable();

  static {
    try {
      for (String[] fields : KingdomsRuleTable.rows("/assets/ralvelia/kingdoms/static.rules")) {
        // Both cells are unescaped; for a repeated E text the later row wins.
        if (fields[0].equals("E")) {
          EXACT.put(unescape(fields[1]), unescape(fields[2]));
        } else if (fields[0].equals("R")) {
          // The expression is kept as written: its backslashes belong to the regex.
          REGEX.add(fields[1], unescape(fields[2]));
        } else {
          // Any other first cell, lowercase "e" or "r" included, fails class loading.
          throw new IOException("unknown static rule type");
        }
      }
    } catch (IOException | RuntimeException error) {
      throw new ExceptionInInitializerError(error);
    }
  }

  private KingdomsStaticRules() {}

  /** A rules cell may hold \t, \n and \\ for a tab, a line break and a backslash. */
  static String unescape(String value) {
    if (value.indexOf('\\') < 0) {
      return value;
    }
    StringBuilder result = new StringBuilder(value.length());
    for (int index = 0; index < value.length(); index++) {
      char character = value.charAt(index);
      // A lone backslash at the very end is kept as it is.
      if (character != '\\' || index + 1 == value.length()) {
        result.append(character);
        continue;
      }
      // "a\tb" gives a, tab, b; in an R replacement "\\" leaves one backslash, which
      // appendReplacement then reads as escaping the next character.
      char next = value.charAt(++index);
      switch (next) {
        case 't' -> result.append('\t');
        case 'n' -> result.append('\n');
        case '\\' -> result.append('\\');
        // An unknown escape is kept whole, so a "$" or a regex escape passes through unchanged.
        default -> result.append('\\').append(next);
      }
    }
    return result.toString();
  }

  // Never null: the text itself when no row names it.
  static String exact(String text) {
    return EXACT.getOrDefault(text, text);
  }

  static String regex(String text) {
    // R rows only; null, empty and unmatched text come back unchanged.
    return REGEX.translate(text);
  }
}
