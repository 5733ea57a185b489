/*
 * Builds a reduced resource pack at startup that holds only the Japanese lang files and auxiliary
 * assets whose owning mods are present, then registers it with the game's pack event through
 * reflection. tryRegister reads two tab-separated indexes from the classpath and filters each row
 * through shouldExpose, which queries NeoForge's ModList reflectively and caches every answer.
 * buildCache writes the surviving rows into a directory keyed by the store revision and a hash of
 * the active set, and reuses that directory once its completion marker exists. registerPathPack
 * then installs a proxied RepositorySource that creates a pack from that directory. Any failure
 * makes tryRegister return false so the caller keeps the full fallback pack.
 */
package com.ralvelia.universal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class HeapFiltered1211Pack {
    private static final String INDEX = "META-INF/ralvelia/heap/langstore-1211-v1.tsv";
    private static final String AUX_INDEX = "META-INF/ralvelia/heap/assetstore-1211-v1.tsv";
    private static final String PACK_META = "resourcepacks/ralvelia_1211/pack.mcmeta";
    private static final String STORE_PREFIX = "resourcepacks/ralvelia_1211/assets/";
    private static final String CACHE_ROOT = "ralvelia-heap-v1";
    private static final String STORE_REVISION = "META-INF/ralvelia/heap/store-revision-1211.txt";
    /**
     * Maps each mod id to its loaded result, including false results from failed lookups, so no id
     * is queried twice; it is read and written only inside the synchronized isLoaded.
     */
    private static final Map<String, Boolean> LOADED_CACHE = new HashMap<>();
    /**
     * Resolved lazily on the first uncached isLoaded call together with isLoadedMethod, then
     * reused for later ids.
     */
    private static volatile Object modListInstance;
    private static volatile Method isLoadedMethod;
    /**
     * Stays null until loadedDisplayNames() first runs, then holds an unmodifiable set, which is
     * empty when the mod list could not be read.
     */
    private static volatile Set<String> loadedDisplayNames;

    private HeapFiltered1211Pack() {}

    /**
     * Returns true only when the filtered pack was built and registered. The event is used purely
     * reflectively and must offer getPackType and addRepositorySource.
     */
    public static boolean tryRegister(Object event) {
        try {
            // A missing index throws and lands in the catch below; an index holding only blank or
            // comment lines yields the empty-list case instead.
            List<Entry> index = readIndex();
            if (index.isEmpty()) {
                System.err.println("[RalveLia] Heap-filter index is empty; using full fallback pack.");
                return false;
            }
            List<Entry> active = new ArrayList<>();
            // The asset index is optional: a missing resource gives an empty list, not an error.
            List<AssetEntry> assets = readAssetIndex();
            List<AssetEntry> activeAssets = new ArrayList<>();
            int failOpen = 0;
            // Sums are kept as long so that adding many int row counts cannot overflow; these
            // counters feed only the log line.
            long keys = 0;
            long sourceBytes = 0;
            for (Entry entry : index) {
                if (shouldExpose(entry)) {
                    active.add(entry);
                    keys += entry.keys;
                    sourceBytes += entry.sourceBytes;
                    // Counts each exposed row whose flag is set, even when that row was also
                    // exposed by a mod match.
                    if (entry.failOpen) {
                        failOpen++;
                    }
                }
            }
            for (AssetEntry entry : assets) {
                if (shouldExpose(entry)) {
                    activeAssets.add(entry);
                }
            }
            Path cache = buildCache(active, activeAssets);
            registerPathPack(event, cache);
            System.out.println("[RalveLia] Heap-filter pack registered: "
                + active.size() + "/" + index.size() + " namespaces, ~"
                + keys + " lang keys, " + sourceBytes + " source bytes, aux="
                + activeAssets.size()
                + (failOpen > 0 ? ", fail-open=" + failOpen : "") + ".");
            return true;
        } catch (Throwable fault) {
            System.err.println("[RalveLia] Heap-filter registration failed; full fallback pack will be used: " + fault);
            return false;
        }
    }

    /**
     * Expected row columns: namespace, store path, comma-separated candidate mod ids,
     * comma-separated owner names, fail-open flag, lang key count, source byte count. Columns past
     * the seventh are ignored.
     */
    private static List<Entry> readIndex() throws IOException {
        InputStream input = HeapFiltered1211Pack.class.getClassLoader()
            .getResourceAsStream(INDEX);
        if (input == null) {
            throw new IOException("Missing heap-filter index: " + INDEX);
        }
        List<Entry> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') {
                    continue;
                }
                // The -1 limit keeps trailing empty fields, so a row such as
                // "ns\tpath\t\t\t0\t5\t10" still splits into 7 columns.
                String[] columns = line.split("\\t", -1);
                if (columns.length < 7) {
                    throw new IOException("Malformed heap-filter index row: " + line);
                }
                String namespace = columns[0];
                // The namespace later becomes a directory name in buildCache, so it is limited to
                // lowercase letters, digits, underscore, dot and hyphen.
                if (!namespace.matches("[a-z0-9_.-]+")) {
                    throw new IOException("Unsafe namespace in index: " + namespace);
                }
                String resourcePath = columns[1];
                if (!resourcePath.startsWith(STORE_PREFIX) || resourcePath.contains("..")) {
                    throw new IOException("Unsafe store path in index: " + resourcePath);
                }
                // An empty column gives an empty array rather than one empty string; empty pieces
                // from input like "a,,b" remain, and shouldExpose skips them.
                String[] candidates = columns[2].isEmpty() ? new String[0] : columns[2].split(",");
                String[] ownerNames = columns[3].isEmpty() ? new String[0] : columns[3].split(",");
                // Only the exact text "1" enables fail-open; "0", "true" or an empty field all
                // mean false.
                boolean failOpen = "1".equals(columns[4]);
                // parseInt throws NumberFormatException rather than IOException on a bad number;
                // that also ends registration in tryRegister's catch.
                int jsonKeys = Integer.parseInt(columns[5]);
                int sourceBytes = Integer.parseInt(columns[6]);
                result.add(new Entry(namespace, resourcePath, candidates, ownerNames,
                    failOpen, jsonKeys, sourceBytes));
            }
        }
        return result;
    }

    /**
     * Expected row columns: store path, destination relative to the pack root, candidate mod ids,
     * fail-open flag, source byte count.
     */
    private static List<AssetEntry> readAssetIndex() throws IOException {
        InputStream input = HeapFiltered1211Pack.class.getClassLoader()
            .getResourceAsStream(AUX_INDEX);
        if (input == null) {
            return List.of();
        }
        List<AssetEntry> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') {
                    continue;
                }
                String[] columns = line.split("\\t", -1);
                if (columns.length < 5) {
                    throw new IOException("Malformed heap-filter asset row: " + line);
                }
                String resourcePath = columns[0];
                String destinationPath = columns[1];
                if (!resourcePath.startsWith(STORE_PREFIX) || resourcePath.contains("..")) {
                    throw new IOException("Unsafe asset store path: " + resourcePath);
                }
                // The destination is resolved directly against the cache directory in buildCache,
                // so it must begin with "assets/" and contain no "..".
                if (!destinationPath.startsWith("assets/") || destinationPath.contains("..")) {
                    throw new IOException("Unsafe asset destination: " + destinationPath);
                }
                String[] candidates = columns[2].isEmpty() ? new String[0] : columns[2].split(",");
                boolean failOpen = "1".equals(columns[3]);
                int sourceBytes = Integer.parseInt(columns[4]);
                result.add(new AssetEntry(resourcePath, destinationPath, candidates, failOpen, sourceBytes));
            }
        }
        return result;
    }

    /**
     * Asset rows are matched only by candidate mod ids; the always-on namespaces, namespace lookup
     * and display-name checks that apply to lang rows do not apply here.
     */
    private static boolean shouldExpose(AssetEntry entry) {
        for (String candidate : entry.ownerCandidates) {
            if (!candidate.isEmpty() && isLoaded(candidate)) {
                return true;
            }
        }
        return entry.failOpen;
    }

    /**
     * Exposure order: the minecraft and ralvelia namespaces always, then the namespace as a mod id,
     * then each candidate mod id, then owner display names, and finally the row's fail-open flag.
     */
    private static boolean shouldExpose(Entry entry) {
        if ("minecraft".equals(entry.namespace) || "ralvelia".equals(entry.namespace)) {
            return true;
        }
        if (isLoaded(entry.namespace)) {
            return true;
        }
        for (String candidate : entry.ownerCandidates) {
            if (!candidate.isEmpty() && isLoaded(candidate)) {
                return true;
            }
        }
        // Fall back to matching against the normalized display names of loaded mods.
        Set<String> displayNames = loadedDisplayNames();
        // Owner names are compared as stored, without normalizeName, so they match only when the
        // index already holds them in normalized form, such as "cafemod2".
        for (String ownerName : entry.ownerNames) {
            if (!ownerName.isEmpty() && displayNames.contains(ownerName)) {
                return true;
            }
        }
        return entry.failOpen;
    }

    /**
     * Synchronized because the HashMap cache and the two lazily filled reflection fields are
     * shared. Any failure, including a missing ModList class, counts as not loaded and is cached.
     */
    private static synchronized boolean isLoaded(String modId) {
        Boolean cached = LOADED_CACHE.get(modId);
        if (cached != null) {
            return cached;
        }
        boolean loaded = false;
        try {
            if (modListInstance == null || isLoadedMethod == null) {
                Class<?> modList = Class.forName("net.neoforged.fml.ModList");
                modListInstance = modList.getMethod("get").invoke(null);
                isLoadedMethod = modList.getMethod("isLoaded", String.class);
            }
            // Boolean.TRUE.equals treats a null or non-Boolean result as false.
            loaded = Boolean.TRUE.equals(isLoadedMethod.invoke(modListInstance, modId));
        } catch (Throwable ignored) {
            loaded = false;
        }
        LOADED_CACHE.put(modId, loaded);
        return loaded;
    }

    /**
     * Unlike isLoaded, this method resolves ModList afresh. It runs at most once, because whatever
     * set it builds is cached below.
     */
    private static synchronized Set<String> loadedDisplayNames() {
        if (loadedDisplayNames != null) {
            return loadedDisplayNames;
        }
        Set<String> names = new LinkedHashSet<>();
        try {
            Class<?> modList = Class.forName("net.neoforged.fml.ModList");
            Object instance = modList.getMethod("get").invoke(null);
            Object mods = modList.getMethod("getMods").invoke(instance);
            // If getMods returns something that is not Iterable, the set stays empty.
            if (mods instanceof Iterable<?> values) {
                for (Object info : values) {
                    try {
                        Object name = info.getClass().getMethod("getDisplayName").invoke(info);
                        if (name != null) {
                            names.add(normalizeName(name.toString()));
                        }
                    } catch (Throwable ignored) {
                        // Skip mods whose display name cannot be read.
                    }
                }
            }
        } catch (Throwable ignored) {
            // Without the mod list, no display names are known.
        }
        // The set is cached even when empty, so a failure on the first call is never retried.
        loadedDisplayNames = Collections.unmodifiableSet(names);
        return loadedDisplayNames;
    }

    private static String normalizeName(String value) {
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFKD)
            .toLowerCase(Locale.ROOT);
        StringBuilder result = new StringBuilder(decomposed.length());
        for (int i = 0; i < decomposed.length(); i++) {
            char character = decomposed.charAt(i);
            if (Character.isLetterOrDigit(character)) {
                result.append(character);
            }
        }
        return result.toString();
    }

    private static Path buildCache(List<Entry> entries, List<AssetEntry> assetEntries) throws Exception {
        List<String> keys = new ArrayList<>(entries.size() + assetEntries.size());
        for (Entry entry : entries) {
            keys.add("lang:" + entry.namespace);
        }
        for (AssetEntry entry : assetEntries) {
            keys.add("asset:" + entry.destinationPath);
        }
        // Sorting makes the hash independent of index row order, so the same active set always
        // maps to the same directory.
        Collections.sort(keys);
        // Keeps the first 20 of the 64 hex characters of the digest of the newline-joined keys.
        String hash = sha256(String.join("\n", keys)).substring(0, 20);
        String storeRevision = readStoreRevision();
        // Both the store revision prefix and the active-set hash go into the path, so a changed
        // mod set or a changed store leads to a different directory.
        Path cache = HeapCacheSupport.gameDirPath(
            "ralvelia-cache", CACHE_ROOT,
            storeRevision.substring(0, 24), hash);
        Path marker = cache.resolve(".complete");
        // The marker is written only after every copy succeeds, so its presence means an earlier
        // build finished; otherwise any partial tree is deleted and rebuilt.
        if (Files.isRegularFile(marker)) {
            return cache;
        }
        deleteTree(cache);
        Files.createDirectories(cache);
        copyResource(PACK_META, cache.resolve("pack.mcmeta"));
        for (Entry entry : entries) {
            // Every lang row lands at assets/<namespace>/lang/ja_jp.json, whatever the file name
            // in its store path.
            Path lang = cache.resolve("assets").resolve(entry.namespace)
                .resolve("lang").resolve("ja_jp.json");
            Files.createDirectories(lang.getParent());
            copyResource(entry.resourcePath, lang);
        }
        for (AssetEntry entry : assetEntries) {
            Path destination = cache.resolve(entry.destinationPath);
            Files.createDirectories(destination.getParent());
            // Copies replace existing files, so a later row with the same destination overwrites
            // an earlier one.
            copyResource(entry.resourcePath, destination);
        }
        Files.writeString(marker, "store=" + storeRevision + "\nactive=" + entries.size()
            + "\naux=" + assetEntries.size() + "\nhash=" + hash + "\n", StandardCharsets.UTF_8);
        return cache;
    }

    /**
     * Requires exactly 64 hex digits after trimming and lowercasing, which also guarantees that
     * the 24-character substring in buildCache has enough characters.
     */
    private static String readStoreRevision() throws IOException {
        try (InputStream input = HeapFiltered1211Pack.class.getClassLoader()
            .getResourceAsStream(STORE_REVISION)) {
            if (input == null) {
                throw new IOException("Missing heap-filter store revision: " + STORE_REVISION);
            }
            String value = new String(input.readAllBytes(), StandardCharsets.US_ASCII).trim().toLowerCase(Locale.ROOT);
            if (!value.matches("[0-9a-f]{64}")) {
                throw new IOException("Invalid heap-filter store revision: " + value);
            }
            return value;
        }
    }

    /**
     * A missing resource throws before the marker is written, so the next run rebuilds the
     * directory.
     */
    private static void copyResource(String resourcePath, Path destination) throws IOException {
        try (InputStream input = HeapFiltered1211Pack.class.getClassLoader()
            .getResourceAsStream(resourcePath)) {
            if (input == null) {
                throw new IOException("Missing embedded resource: " + resourcePath);
            }
            Files.copy(input, destination, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Deletes depth-first because a directory must be empty before Files.deleteIfExists can remove
     * it.
     */
    private static void deleteTree(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        if (Files.isDirectory(path)) {
            try (DirectoryStream<Path> children = Files.newDirectoryStream(path)) {
                for (Path child : children) {
                    deleteTree(child);
                }
            }
        }
        Files.deleteIfExists(path);
    }

    private static String sha256(String value) throws Exception {
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte item : bytes) {
            // Masking with 0xFF maps negative bytes to 0..255 before formatting, for example -1
            // becomes 255 and then "ff", so 32 bytes give 64 lowercase hex characters.
            result.append(String.format(Locale.ROOT, "%02x", item & 0xFF));
        }
        return result.toString();
    }

    private static void registerPathPack(Object event, Path root) throws Exception {
        ClassLoader loader = HeapFiltered1211Pack.class.getClassLoader();
        Class<?> repositorySourceClass = Class.forName(
            "net.minecraft.server.packs.repository.RepositorySource", true, loader);
        Method addRepositorySource = event.getClass().getMethod("addRepositorySource", repositorySourceClass);
        // A preflight pack is built up front so that failures surface here, inside tryRegister's
        // catch, rather than later when the game calls loadPacks.
        Object preflightPack = createPack(event, root, loader);
        if (preflightPack == null) {
            throw new IllegalStateException("Pack.readMetaAndCreate returned null during preflight");
        }
        Object source = Proxy.newProxyInstance(loader, new Class<?>[] { repositorySourceClass },
            (proxy, method, arguments) -> {
                // Each loadPacks call builds a fresh pack from the same root and hands it to the
                // supplied consumer.
                if ("loadPacks".equals(method.getName())
                    && arguments != null && arguments.length == 1) {
                    Consumer<Object> consumer = (Consumer<Object>) arguments[0];
                    Object pack = createPack(event, root, loader);
                    if (pack == null) {
                        throw new IllegalStateException("Pack.readMetaAndCreate returned null");
                    }
                    consumer.accept(pack);
                    return null;
                }
                if ("toString".equals(method.getName())) {
                    return "JTransHeapFiltered1211RepositorySource";
                }
                // hashCode and equals use identity because a proxy must return a non-null int for
                // hashCode, and only the proxy itself equals it.
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == arguments[0];
                }
                // Any other interface method gets null.
                return null;
            });
        addRepositorySource.invoke(event, source);
    }

    /**
     * Assembles the pack reflectively: location info with id "ralvelia_heap_1211", a literal
     * title, the BUILT_IN source and an empty Optional; a path resources supplier over root; and a
     * selection config at position TOP with both boolean flags set.
     */
    private static Object createPack(
        Object event, Path root, ClassLoader loader) throws Exception {
        Object packType = event.getClass().getMethod("getPackType").invoke(event);
        Class<?> componentClass = Class.forName(
            "net.minecraft.network.chat.Component", true, loader);
        Object title = componentClass.getMethod("literal", String.class)
            .invoke(null, "RalveLia 1.21.1 heap-filter translations");
        Class<?> packSourceClass = Class.forName(
            "net.minecraft.server.packs.repository.PackSource", true, loader);
        Object builtIn = packSourceClass.getField("BUILT_IN").get(null);
        Object packInfo = Class.forName("net.minecraft.server.packs.PackLocationInfo", true, loader)
            .getConstructor(String.class, componentClass, packSourceClass, java.util.Optional.class)
            .newInstance("ralvelia_heap_1211", title, builtIn, java.util.Optional.empty());
        Object resources = Class.forName(
            "net.minecraft.server.packs.PathPackResources$PathResourcesSupplier",
            true, loader).getConstructor(Path.class).newInstance(root);
        Class<?> positionClass = Class.forName(
            "net.minecraft.server.packs.repository.Pack$Position", true, loader);
        @SuppressWarnings({"rawtypes", "unchecked"})
        Object top = Enum.valueOf((Class<Enum>) positionClass.asSubclass(Enum.class), "TOP");
        Object packConfig = Class.forName(
            "net.minecraft.server.packs.PackSelectionConfig", true, loader)
            .getConstructor(boolean.class, positionClass, boolean.class)
            .newInstance(true, top, true);
        Class<?> packClass = Class.forName(
            "net.minecraft.server.packs.repository.Pack", true, loader);
        Method readMetaAndCreate = null;
        // The factory is located by name and a parameter count of 4 rather than by exact parameter
        // types; the first match from getMethods is used.
        for (Method candidate : packClass.getMethods()) {
            if ("readMetaAndCreate".equals(candidate.getName())
                && candidate.getParameterCount() == 4) {
                readMetaAndCreate = candidate;
                break;
            }
        }
        if (readMetaAndCreate == null) {
            throw new NoSuchMethodException("Pack.readMetaAndCreate/4");
        }
        // Invoked statically; both callers treat a null result as failure.
        return readMetaAndCreate.invoke(null, packInfo, resources, packType, packConfig);
    }

    /**
     * keys and sourceBytes come from the index's last two columns and are used only for the
     * registration log totals.
     */
    private record Entry(String namespace, String resourcePath, String[] ownerCandidates,
            String[] ownerNames, boolean failOpen, int keys, int sourceBytes) {}

    /**
     * sourceBytes is parsed from the fifth column; the other fields drive filtering and copying.
     */
    private record AssetEntry(String resourcePath, String destinationPath,
            String[] ownerCandidates, boolean failOpen, int sourceBytes) {}
}
