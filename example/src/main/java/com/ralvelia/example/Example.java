package com.ralvelia.example;

/**
 * Plays the hosts (Forge, NeoForge, Fabric, Mixin and the patched game code) and prints what the
 * mod's code gives back, job by job. The game directory is the working directory.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        ExampleLegacy1122.run();   // J1, J2
        ExampleCompatPacks.run();  // J3, J4
        ExampleMixinAndAot.run();  // J5, J9
        ExampleTextHooks.run();    // J6-J8, J10, J13, J14
        ExampleKingdoms.run();     // J11, J12
        ExampleHeapPacks.run();    // J15-J18
        ExampleScreens.run();      // J19-J21
    }

    static void section(String title) {
        System.out.println();
        System.out.println("== " + title + " ==");
    }
}
