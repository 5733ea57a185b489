package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleScreens {
    private ExampleScreens() {}

    static void run() throws Exception {
    }
}
