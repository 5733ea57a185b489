package com.ralvelia.universal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The on-disk cache of the heap-filtered packs, kept under the game directory. A cache root is
 * trusted only while its marker and every expected file are intact; otherwise it is built anew.
 */
public final class HeapCacheSupport {
    private static final String MARKER = ".complete";

    private HeapCacheSupport() {
    }

    /** Fills a freshly emptied cache root. */
    @FunctionalInterface
    public interface Writer {
        void write(Path root) throws Exception;
    }

    /**
     * The path under the game directory, which is the working directory of the game process,
     * made absolute and normalised.
     */
    public static Path gameDirPath(String first, String... more) {
        return Paths.get(first, more).toAbsolutePath().normalize();
    }

    /**
     * Returns the cache root for cacheId. The root is reused untouched when its marker holds
     * exactly the given text and every expected file (relative path to byte size) is a regular
     * file of that size. Otherwise the root is deleted, recreated and filled by the writer; each
     * expected file is then checked, and the marker is written last, so an interrupted or wrong
     * build is never trusted by a later start.
     */
    public static Path ensure(String cacheId, String marker, Map<String, Long> expected, Writer writer) throws Exception {
        // cacheId becomes a directory name, so each id has its own root. A changed marker text for
        // the same id forces a rebuild.
        Path root = gameDirPath("ralvelia-cache", "ralvelia-heap-v1", cacheId);
        Path markerFile = root.resolve(MARKER);
        if (isComplete(root, markerFile, marker, expected)) {
            return root;
        }
        // The old tree is removed first, so files the new build does not write cannot survive from
        // an earlier build.
        deleteTree(root);
        Files.createDirectories(root);
        // An exception from the writer propagates before any marker is written, so the next start
        // rebuilds.
        writer.write(root);
        for (Map.Entry<String, Long> file : expected.entrySet()) {
            Path path = root.resolve(file.getKey());
            if (!Files.isRegularFile(path)) {
                throw new IOException("Heap cache file missing after build: " + file.getKey());
            }
            long size = Files.size(path);
            if (size != file.getValue()) {
                throw new IOException("Heap cache file " + file.getKey() + " has " + size + " bytes, expected " + file.getValue());
            }
        }
        Files.write(markerFile, marker.getBytes(StandardCharsets.UTF_8));
        System.out.println("[RalveLia] Heap cache built: " + root);
        return root;
    }

    private static boolean isComplete(Path root, Path markerFile, String marker, Map<String, Long> expected) throws IOException {
        // The marker must match exactly after UTF-8 decoding, so even an added trailing newline
        // makes it differ.
        if (!Files.isRegularFile(markerFile)
            || !marker.equals(new String(Files.readAllBytes(markerFile), StandardCharsets.UTF_8))) {
            return false;
        }
        for (Map.Entry<String, Long> file : expected.entrySet()) {
            Path path = root.resolve(file.getKey());
            if (!Files.isRegularFile(path) || Files.size(path) != file.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Children are deleted before their parents; a root that does not exist is left as it is.
     */
    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(root)) {
            // A child's path sorts after its parent's, so reverse order deletes contents first. A
            // directory must be empty before it can be deleted.
            for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.deleteIfExists(path);
            }
        }
    }
}
