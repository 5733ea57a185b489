package com.ralvelia.universal;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
public final class UniversalEnvironment {
    public static String minecraftVersion() { throw new UnsupportedOperationException("SCAFFOLD"); }
    public static boolean is1201() { throw new UnsupportedOperationException("SCAFFOLD"); }
    public static boolean is1211() { throw new UnsupportedOperationException("SCAFFOLD"); }
}
