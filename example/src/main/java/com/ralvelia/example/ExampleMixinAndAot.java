package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleMixinAndAot {
    private ExampleMixinAndAot() {}

    static void run() throws Exception {
    }
}
