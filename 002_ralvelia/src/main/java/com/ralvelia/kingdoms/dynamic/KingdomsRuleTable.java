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
 * The whole-line rules of the dynamic rule sets, read from the resources beside release.rules.
 * Each row is "set name TAB pattern TAB replacement"; a replacement names the pattern's groups as
 * $1, $2, ... Rows of one set are tried in file order and the first pattern that matches wins.
 */
final class KingdomsRuleTable {
  private static final String[] RESOURCES = {
    "/assets/ralvelia/kingdoms/dynamic-work.rules", "/assets/ralvelia/kingdoms/dynamic-social.rules"
  };
  /**
   * Filled only by the static block below; of() only reads it afterwards.
   */
  private static final Map<String, KingdomsRuleTable> TABLES = new HashMap<>();

  static {
    try {
      // A set's rows are appended in RESOURCES order, so work rows are tried before social rows of
      // the same set.
      for (String resource : RESOURCES) {
        for (String[] row : rows(resource)) {
          TABLES.computeIfAbsent(row[0], name -> new KingdomsRuleTable()).add(row[1], row[2]);
        }
      }
    } catch (IOException | RuntimeException error) {
      // A missing resource, a row without three cells or a bad pattern (PatternSyntaxException)
      // fails class loading, and with it every Rules class.
      throw new ExceptionInInitializerError(error);
    }
  }

  /** The three-cell rows of a rules resource; blank lines and "#" lines are skipped. */
  static List<String[]> rows(String resource) throws IOException {
    List<String[]> rows = new ArrayList<>();
    try (InputStream input = KingdomsRuleTable.class.getResourceAsStream(resource)) {
      if (input == null) {
        throw new IOException("missing " + resource);
      }
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
      String line;
      while ((line = reader.readLine()) != null) {
        // Only truly empty lines are skipped; a line of spaces has one cell and is rejected below.
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        // The -1 limit keeps trailing empty cells, so an empty replacement is a valid third cell;
        // a tab inside a replacement makes four cells and is rejected.
        String[] fields = line.split("\t", -1);
        if (fields.length != 3) {
          throw new IOException("invalid rule in " + resource + ": " + line);
        }
        rows.add(fields);
      }
    }
    return rows;
  }

  private final List<Pattern> patterns = new ArrayList<>();
  private final List<String> replacements = new ArrayList<>();

  KingdomsRuleTable() {}

  void add(String pattern, String replacement) {
    patterns.add(Pattern.compile(pattern));
    replacements.add(replacement);
  }

  /** The rules of one set; a set with no rows gets an empty table, which changes nothing. */
  static KingdomsRuleTable of(String set) {
    // The empty default is not stored; each unknown set gets its own fresh table.
    return TABLES.getOrDefault(set, new KingdomsRuleTable());
  }

  String translate(String text) {
    // Null and "" are never tried against a pattern, even one that matches empty text.
    if (text == null || text.isEmpty()) {
      return text;
    }
    for (int index = 0; index < patterns.size(); index++) {
      Matcher matcher = patterns.get(index).matcher(text);
      if (matcher.matches()) {
        // Expanded on this whole-text match; a fresh find could pick a shorter one.
        StringBuilder out = new StringBuilder();
        // No appendTail is needed, because the match ends at the end of the text. A $n beyond the
        // pattern's groups throws here, not at load.
        matcher.appendReplacement(out, replacements.get(index));
        return out.toString();
      }
    }
    return text;
  }
}
