package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleTextHooks {
    private ExampleTextHooks() {}

    static void run() throws Exception {
    }
}
