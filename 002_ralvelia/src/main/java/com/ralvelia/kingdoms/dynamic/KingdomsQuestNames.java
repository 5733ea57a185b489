package com.ralvelia.kingdoms.dynamic;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The values that quest texts insert: target creatures, compass directions, distances, coordinates. */
final class KingdomsQuestNames {
  private static final Map<String, String> ENTITIES =
      Map.ofEntries(
          Map.entry("zombie", "ゾンビ"),
          Map.entry("skeleton", "スケルトン"),
          Map.entry("creeper", "クリーパー"),
          Map.entry("spider", "クモ"),
          Map.entry("enderman", "エンダーマン"),
          Map.entry("pillager", "ピリジャー"),
          Map.entry("witch", "ウィッチ"));
  private static final Map<String, String> DIRECTIONS =
      Map.ofEntries(
          Map.entry("north", "北"),
          Map.entry("north-east", "北東"),
          Map.entry("east", "東"),
          Map.entry("south-east", "南東"),
          Map.entry("south", "南"),
          Map.entry("south-west", "南西"),
          Map.entry("west", "西"),
          Map.entry("north-west", "北西"));
  /**
   * Group 1 is "about " or "~" and adds 約; "~12 blocks" gives "約12ブロック", "1 block" gives "1ブロック".
   */
  private static final Pattern DISTANCE = Pattern.compile("(about |~)?([0-9]+) blocks?");
  /**
   * Only plain decimals: "+5.0" and "-3" match, while ".5", "5." and "1e3" give null.
   */
  private static final Pattern COORD = Pattern.compile("[-+]?[0-9]+(\\.[0-9]+)?");

  private KingdomsQuestNames() {}

  // "a Zombie", "an Enderman" or a bare "Witch": the article is dropped, the creature named.
  static String entityArticle(String value) {
    if (value == null) {
      return null;
    }
    // Only one leading article followed by one space is removed, before lowercasing; "The ZOMBIE"
    // gives ゾンビ, and an unlisted creature gives null.
    String bare = value.replaceFirst("^(?:[Aa]n?|[Tt]he) ", "").toLowerCase(Locale.ROOT);
    return ENTITIES.get(bare);
  }

  /** "northeast", "North-East" and "north east" are one direction. */
  static String direction(String value) {
    if (value == null) {
      return null;
    }
    String key = value.trim().toLowerCase(Locale.ROOT).replace(' ', '-');
    // "northeast" (9 chars) becomes "north-east", and "north" (5) stays as it is; "northward"
    // becomes "north-ward", which is not listed, so the result is null.
    if (!key.contains("-") && key.length() > 5 && (key.startsWith("north") || key.startsWith("south"))) {
      key = key.substring(0, 5) + "-" + key.substring(5);
    }
    return DIRECTIONS.get(key);
  }

  static String distance(String value) {
    if (value == null) {
      return null;
    }
    Matcher matcher = DISTANCE.matcher(value.trim());
    if (!matcher.matches()) {
      return null;
    }
    return (matcher.group(1) == null ? "" : "約") + matcher.group(2) + "ブロック";
  }

  // A number stays as written (without a "+"); "?" and "unknown" mean the spot is not known yet.
  static String coord(String value) {
    if (value == null) {
      return null;
    }
    String trimmed = value.trim();
    if (trimmed.equals("?") || trimmed.equalsIgnoreCase("unknown")) {
      return "不明";
    }
    if (!COORD.matcher(trimmed).matches()) {
      return null;
    }
    // "+12" gives "12"; a "-" sign and any decimals are kept.
    return trimmed.startsWith("+") ? trimmed.substring(1) : trimmed;
  }
}
