package com.ralvelia.universal;

import java.nio.file.Path;
import java.util.Map;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
public final class HeapCacheSupport {
    public interface Writer { void write(Path root) throws Exception; }
    public static Path memoryPath(String first, String... more) { throw new UnsupportedOperationException("SCAFFOLD"); }
    public static Path ensure(String cacheId, String marker, Map<String, Long> expected, Writer writer) throws Exception { throw new UnsupportedOperationException("SCAFFOLD"); }
}
