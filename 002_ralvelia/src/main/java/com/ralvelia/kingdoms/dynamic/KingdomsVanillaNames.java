package com.ralvelia.kingdoms.dynamic;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class KingdomsVanillaNames {
    static String item(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String structure(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
}
