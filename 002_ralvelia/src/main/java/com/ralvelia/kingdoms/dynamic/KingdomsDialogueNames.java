package com.ralvelia.kingdoms.dynamic;

import java.util.Locale;
import java.util.Map;

/**
 * Dialogue speakers are often named by their work ("Old Farmer", "Village Blacksmith"); the last
 * word decides the profession family, whose Japanese name is a row of names.rules.
 */
final class KingdomsDialogueNames {
  /**
   * Keys must be lowercase because the lookup lowercases. Map.ofEntries rejects a repeated key
   * when the class initializes.
   */
  private static final Map<String, String> FAMILIES =
      Map.ofEntries(
          Map.entry("farmer", "Farmer"),
          Map.entry("farmhand", "Farmer"),
          Map.entry("fisherman", "Fisherman"),
          Map.entry("fisher", "Fisherman"),
          Map.entry("librarian", "Librarian"),
          Map.entry("scholar", "Librarian"),
          Map.entry("cleric", "Cleric"),
          Map.entry("priest", "Cleric"),
          Map.entry("blacksmith", "Smith"),
          Map.entry("armorer", "Smith"),
          Map.entry("toolsmith", "Smith"),
          Map.entry("weaponsmith", "Smith"),
          Map.entry("guard", "Guard"),
          Map.entry("merchant", "Merchant"),
          Map.entry("trader", "Merchant"));

  private KingdomsDialogueNames() {}

  // A plain personal name ("Bob") has no family and gives null.
  static String family(String name) {
    // Null and blank names give null before any trimming.
    if (name == null || name.isBlank()) {
      return null;
    }
    String trimmed = name.trim();
    // Only the word after the last space counts. "Old Farmer" gives farmer, then Farmer; a name
    // without a space is used whole.
    String last = trimmed.substring(trimmed.lastIndexOf(' ') + 1).toLowerCase(Locale.ROOT);
    return FAMILIES.get(last);
  }
}
