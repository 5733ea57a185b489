package com.ralvelia.example;

// SCAFFOLD: placeholder section, filled by the work on its jobs.
final class ExampleHeapPacks {
    private ExampleHeapPacks() {}

    static void run() throws Exception {
    }
}
