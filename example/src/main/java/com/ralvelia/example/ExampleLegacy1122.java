package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleLegacy1122 {
    private ExampleLegacy1122() {}

    static void run() throws Exception {
    }
}
