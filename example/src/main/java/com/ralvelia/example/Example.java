package com.ralvelia.example;

/**
 * Plays the hosts (Forge, NeoForge, Fabric, Mixin and the patched game code) and prints what the
 * mod's code gives back, job by job. The game directory is the working directory.
 */
public final class Example {
    private Example() {}

    /**
     * Runs every section in turn. Each one prints a block headed by section().
     */
    public static void main(String[] args) throws Exception {
        ExampleLegacy1122.run();
        ExampleCompatPacks.run();
        ExampleMixinAndAot.run();
        ExampleTextHooks.run();
        ExampleKingdoms.run();
        ExampleHeapPacks.run();
        ExampleScreens.run();
    }

    /**
     * A blank line, then "== title ==".
     */
    static void section(String title) {
        System.out.println();
        System.out.println("== " + title + " ==");
    }
}
