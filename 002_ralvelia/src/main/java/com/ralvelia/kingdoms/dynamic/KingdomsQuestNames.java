package com.ralvelia.kingdoms.dynamic;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class KingdomsQuestNames {
    static String entityArticle(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String direction(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String distance(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
    static String coord(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
}
