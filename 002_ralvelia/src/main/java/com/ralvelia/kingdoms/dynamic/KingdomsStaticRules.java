package com.ralvelia.kingdoms.dynamic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fixed lines of the mod: E rows are whole-text matches, R rows are whole-text regular
 * expressions whose replacement names the groups as $1, $2, ...; R rows are tried in file order.
 */
final class KingdomsStaticRules {
  private static final Map<String, String> EXACT = new HashMap<>();
  private static final List<Pattern> PATTERNS = new ArrayList<>();
  private static final List<String> REPLACEMENTS = new ArrayList<>();

  static {
    try (InputStream input =
        KingdomsStaticRules.class.getResourceAsStream("/assets/ralvelia/kingdoms/static.rules")) {
      if (input == null) {
        throw new IOException("missing static rules");
      }
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] fields = line.split("\t", -1);
        if (fields.length != 3) {
          throw new IOException("invalid static rule");
        }
        if (fields[0].equals("E")) {
          EXACT.put(unescape(fields[1]), unescape(fields[2]));
        } else if (fields[0].equals("R")) {
          // The expression is kept as written: its backslashes belong to the regex.
          PATTERNS.add(Pattern.compile(fields[1]));
          REPLACEMENTS.add(unescape(fields[2]));
        } else {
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
      if (character != '\\' || index + 1 == value.length()) {
        result.append(character);
        continue;
      }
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
    if (text == null || text.isEmpty()) {
      return text;
    }
    for (int index = 0; index < PATTERNS.size(); index++) {
      Matcher matcher = PATTERNS.get(index).matcher(text);
      if (matcher.matches()) {
        return matcher.replaceFirst(REPLACEMENTS.get(index));
      }
    }
    return text;
  }
}
