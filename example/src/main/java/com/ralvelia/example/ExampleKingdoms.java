package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleKingdoms {
    private ExampleKingdoms() {}

    static void run() throws Exception {
    }
}
