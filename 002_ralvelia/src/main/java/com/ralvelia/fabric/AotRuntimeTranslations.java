package com.ralvelia.fabric;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class AotRuntimeTranslations {
    static String translateAotText(String v) { throw new UnsupportedOperationException("SCAFFOLD"); }
}
