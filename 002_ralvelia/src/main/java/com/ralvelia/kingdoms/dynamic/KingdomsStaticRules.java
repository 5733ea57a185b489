package com.ralvelia.kingdoms.dynamic;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class KingdomsStaticRules {
    static String unescape(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String exact(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String regex(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
}
