package com.ralvelia.kingdoms.dynamic;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class KingdomsDialogueNames {
    static String family(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
}
