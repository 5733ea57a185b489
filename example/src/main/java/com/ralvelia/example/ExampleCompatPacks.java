package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleCompatPacks {
    private ExampleCompatPacks() {}

    static void run() throws Exception {
    }
}
