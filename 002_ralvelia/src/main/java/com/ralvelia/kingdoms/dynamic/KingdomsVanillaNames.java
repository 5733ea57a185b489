package com.ralvelia.kingdoms.dynamic;

import java.util.Map;

/** Japanese names of the vanilla items and structures that Kingdoms quests name in English. */
final class KingdomsVanillaNames {
  private static final Map<String, String> ITEMS =
      Map.ofEntries(
          Map.entry("Bread", "パン"),
          Map.entry("Diamond", "ダイヤモンド"),
          Map.entry("Emerald", "エメラルド"),
          Map.entry("Iron Ingot", "鉄インゴット"),
          Map.entry("Oak Log", "オークの原木"),
          Map.entry("Wheat", "小麦"),
          Map.entry("Poppy", "ポピー"),
          Map.entry("Book", "本"));
  // Keyed by the single form the caller builds: "a " followed by the bare name.
  private static final Map<String, String> STRUCTURES =
      Map.ofEntries(
          Map.entry("a Village", "村"),
          Map.entry("a Pillager Outpost", "ピリジャーの前哨基地"),
          Map.entry("a Woodland Mansion", "森の洋館"),
          Map.entry("a Ocean Monument", "海底神殿"),
          Map.entry("a Ancient City", "古代都市"),
          Map.entry("a Stronghold", "要塞"),
          Map.entry("a Nether Fortress", "ネザー要塞"),
          Map.entry("a Bastion Remnant", "砦の遺跡"));

  private KingdomsVanillaNames() {}

  /** The Japanese item name, or null for an item not listed; a plural "s" is tried away once. */
  static String item(String name) {
    if (name == null) {
      return null;
    }
    String japanese = ITEMS.get(name);
    // Keys are case-sensitive and the exact name is tried first; "Diamonds" gives ダイヤモンド, "Iron
    // Ingots" gives 鉄インゴット, "diamond" gives null.
    if (japanese == null && name.endsWith("s")) {
      japanese = ITEMS.get(name.substring(0, name.length() - 1));
    }
    return japanese;
  }

  static String structure(String name) {
    // Exact key only: "Village" or "an Ocean Monument" give null.
    return name == null ? null : STRUCTURES.get(name);
  }
}
