/*
 * Registers a Minecraft 1.20.1 client resource pack that holds only the language files and extra
 * assets whose owning mods are loaded. tryRegister reads the two tab-separated indexes from the
 * jar, keeps the rows that shouldExpose accepts, has buildCache copy them into a cache folder
 * named by a content hash, and then registerPathPack wraps that folder in a Pack through
 * reflection and adds it to the event. Mod presence comes from the Forge or NeoForge ModList,
 * looked up by reflection; the handle, the lookup method and the per-modid answers are cached in
 * static fields under the class lock. When the filtered pack fails, the caller can use
 * registerFullFallback, which registers the jar's pack folder without filtering.
 */
package com.ralvelia.universal;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

public final class HeapFiltered1201Pack {
    /**
     * Each non-comment row has seven tab-separated fields: namespace, store path, owner modids
     * (comma list), owner display names (comma list), fail-open flag, lang key count and source
     * byte count. Display names are compared as written against normalized loaded names, so they
     * match only when already in lowercase letters and digits.
     */
    private static final String INDEX = "META-INF/ralvelia/heap/langstore-1201-v1.tsv";
    /**
     * Optional asset index with five fields per row: store path, destination under assets/, owner
     * modids, fail-open flag and byte count.
     */
    private static final String AUX_INDEX = "META-INF/ralvelia/heap/assetstore-1201-v1.tsv";
    private static final String PACK_META = "resourcepacks/ralvelia_1201/pack.mcmeta";
    /**
     * Removed from store paths to get the path inside the pack, e.g.
     * "resourcepacks/ralvelia_1201/assets/x/lang/en_us.json" becomes "assets/x/lang/en_us.json".
     */
    private static final String STORE_PREFIX = "resourcepacks/ralvelia_1201/";
    /**
     * Holds the store revision, which must be 64 lowercase hex characters and feeds the cache
     * hash.
     */
    private static final String STORE_REVISION = "META-INF/ralvelia/heap/store-revision-1201.txt";
    private static final String CACHE_ROOT = "ralvelia-heap-v1";
    /**
     * Maps modid to its isLoaded answer and is read and written only inside the synchronized
     * isLoaded.
     */
    private static final Map<String, Boolean> LOADED_CACHE = new HashMap<String, Boolean>();
    private static volatile Object modListInstance;
    private static volatile Method isLoadedMethod;
    /**
     * Stays null until the first loadedDisplayNames call, then holds an unmodifiable set that is
     * never rebuilt.
     */
    private static volatile Set<String> loadedDisplayNames;

    private HeapFiltered1201Pack() {
    }

    /**
     * Returns true only when the filtered pack was registered, and false so the caller can fall
     * back. Every Throwable is caught and logged, so a bad index, a missing resource or a
     * reflection mismatch all end in false.
     */
    public static boolean tryRegister(Object event) {
        if (!UniversalEnvironment.is1201()) return false;
        try {
            Object packType = callNoArg(event, "getPackType");
            // The pack type is matched by its string form, so no link to the loader's enum is
            // needed; server data pack events return false without a log line.
            if (packType == null || !String.valueOf(packType).contains("CLIENT_RESOURCES")) return false;
            List<Entry> entries = readIndex();
            // An index made only of blank or '#' lines gives an empty list and leads to the
            // fallback.
            if (entries.isEmpty()) {
                System.err.println("[RalveLia] 1.20.1 heap-filter index is empty; using full private fallback pack.");
                return false;
            }
            List<Entry> exposedEntries = new ArrayList<Entry>();
            long totalKeys = 0L;
            long totalBytes = 0L;
            int failOpenCount = 0;
            // Totals cover only exposed rows and serve the log line, e.g. two exposed rows with
            // 120 and 30 keys give "~150 lang keys".
            for (Entry entry : entries) {
                if (shouldExpose(entry)) {
                    exposedEntries.add(entry);
                    totalKeys += entry.keys;
                    totalBytes += entry.bytes;
                    if (entry.failOpen) {
                        failOpenCount++;
                    }
                }
            }
            // An absent asset index yields an empty list, so the pack then holds only pack.mcmeta
            // and the lang files.
            List<AssetEntry> assetEntries = readAssetIndex();
            List<AssetEntry> exposedAssets = new ArrayList<AssetEntry>();
            for (AssetEntry entry : assetEntries) {
                if (shouldExpose(entry)) exposedAssets.add(entry);
            }
            Path cache = buildCache(exposedEntries, exposedAssets);
            registerPathPack(event, cache);
            System.out.println("[RalveLia] 1.20.1 heap-filter pack registered: " + exposedEntries.size() + "/"
                    + entries.size() + " namespaces, ~" + totalKeys + " lang keys, " + totalBytes
                    + " source bytes, aux=" + exposedAssets.size() + ", fail-open=" + failOpenCount + ".");
            return true;
        } catch (Throwable t) {
            System.err.println("[RalveLia] 1.20.1 heap-filter registration failed; full private fallback pack will be used: " + t);
            return false;
        }
    }

    /**
     * Validates every row before returning; one bad row throws and the whole filtered pack is
     * dropped. A missing index throws FileNotFoundException.
     */
    private static List<Entry> readIndex() throws IOException {
        InputStream input = HeapFiltered1201Pack.class.getClassLoader().getResourceAsStream(INDEX);
        if (input == null) throw new FileNotFoundException("Missing heap-filter index: " + INDEX);
        List<Entry> entries = new ArrayList<Entry>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with '#' are skipped.
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                // The limit of -1 keeps trailing empty fields, so "a\tb\t\t\t0\t1\t2" still gives
                // seven fields with both comma lists empty.
                String[] parts = line.split("\\t", -1);
                if (parts.length != 7) throw new IOException("Malformed heap-filter index row: " + line);
                String namespace = parts[0];
                String resource = parts[1];
                // Only lowercase letters, digits, '_', '.' and '-' are allowed in a namespace.
                if (!namespace.matches("[a-z0-9_.-]+")) throw new IOException("Unsafe namespace in index: " + namespace);
                // The store path must lie under the pack's assets folder and contain no "..",
                // because its tail is later resolved against the cache root.
                if (!resource.startsWith(STORE_PREFIX + "assets/") || resource.contains("..")) {
                    throw new IOException("Unsafe store path in index: " + resource);
                }
                Set<String> modids = csvSet(parts[2]);
                Set<String> displays = csvSet(parts[3]);
                // Only the exact text "1" turns fail-open on; "true" or "yes" leave it off.
                boolean failOpen = "1".equals(parts[4]);
                // A non-numeric count throws NumberFormatException, which tryRegister's Throwable
                // catch turns into the fallback.
                long keys = Long.parseLong(parts[5]);
                long bytes = Long.parseLong(parts[6]);
                entries.add(new Entry(namespace, resource, modids, displays, failOpen, keys, bytes));
            }
        }
        return entries;
    }

    /**
     * Follows the same row rules as readIndex with five fields, but a missing file means no assets
     * rather than an error.
     */
    private static List<AssetEntry> readAssetIndex() throws IOException {
        InputStream input = HeapFiltered1201Pack.class.getClassLoader().getResourceAsStream(AUX_INDEX);
        if (input == null) return Collections.emptyList();
        List<AssetEntry> entries = new ArrayList<AssetEntry>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                String[] parts = line.split("\\t", -1);
                if (parts.length != 5) throw new IOException("Malformed heap-filter asset row: " + line);
                if (!parts[0].startsWith(STORE_PREFIX + "assets/") || parts[0].contains("..")) {
                    throw new IOException("Unsafe asset store path: " + parts[0]);
                }
                // The destination is resolved against the cache root, so it must start with
                // assets/ and contain no "..".
                if (!parts[1].startsWith("assets/") || parts[1].contains("..")) {
                    throw new IOException("Unsafe asset destination: " + parts[1]);
                }
                entries.add(new AssetEntry(parts[0], parts[1], csvSet(parts[2]), "1".equals(parts[3]),
                        Long.parseLong(parts[4])));
            }
        }
        return entries;
    }

    /**
     * Splits on commas, drops empty items and duplicates, and keeps first-seen order, e.g.
     * "a,,b,a" gives [a, b]. Items are not trimmed, so " a" keeps its space; null or "" gives an
     * empty set.
     */
    private static Set<String> csvSet(String value) {
        if (value == null || value.isEmpty()) return Collections.emptySet();
        LinkedHashSet<String> result = new LinkedHashSet<String>();
        for (String item : value.split(",")) if (!item.isEmpty()) result.add(item);
        return result;
    }

    /**
     * Checks fail-open first, then owner modids, then display names. The loaded display-name set
     * is built only when an entry actually lists names.
     */
    private static boolean shouldExpose(Entry entry) {
        if (entry.failOpen) return true;
        for (String modid : entry.ownerModids) if (isLoaded(modid)) return true;
        if (!entry.ownerDisplayNamesNorm.isEmpty()) {
            Set<String> loadedNames = loadedDisplayNames();
            for (String name : entry.ownerDisplayNamesNorm) if (loadedNames.contains(name)) return true;
        }
        return false;
    }

    /**
     * Asset rows have no display names, so only fail-open or a loaded owner modid exposes them.
     */
    private static boolean shouldExpose(AssetEntry entry) {
        if (entry.failOpen) return true;
        for (String modid : entry.ownerModids) if (isLoaded(modid)) return true;
        return false;
    }

    /**
     * Tries Forge first, then NeoForge. Passing false to Class.forName loads the class without
     * running its static initializer.
     */
    private static Class<?> findModListClass() throws ClassNotFoundException {
        ClassLoader loader = HeapFiltered1201Pack.class.getClassLoader();
        String[] candidates = new String[] {
                "net.minecraftforge.fml.ModList",
                "net.neoforged.fml.ModList"
        };
        for (String candidate : candidates) {
            try { return Class.forName(candidate, false, loader); } catch (ClassNotFoundException ignored) { }
        }
        throw new ClassNotFoundException("Neither Forge nor NeoForge ModList is available");
    }

    /**
     * Registers the pack folder inside the mod jar as-is, with no index, filtering or copying. It
     * uses the same client-pack gate and catch-all as tryRegister.
     */
    public static boolean registerFullFallback(Object event) {
        if (!UniversalEnvironment.is1201()) return false;
        try {
            Object packType = callNoArg(event, "getPackType");
            if (packType == null || !String.valueOf(packType).contains("CLIENT_RESOURCES")) return false;
            // This yields the folder that holds pack.mcmeta, i.e. "resourcepacks/ralvelia_1201".
            String packRoot = PACK_META.substring(0, PACK_META.lastIndexOf('/'));
            // Null means the mod file or a Path-returning findResource could not be found, which
            // becomes a FileNotFoundException and a logged false.
            Path jarRoot = resolveOwnResourcePack(packRoot);
            if (jarRoot == null) throw new FileNotFoundException(packRoot);
            registerPathPack(event, jarRoot);
            System.out.println("[RalveLia] 1.20.1 full private fallback pack registered.");
            return true;
        } catch (Throwable t) {
            System.err.println("[RalveLia] 1.20.1 full private fallback registration failed: " + t);
            return false;
        }
    }

    /**
     * The mod jar's path is found through ModList's mod file for "ralvelia". findResource is tried
     * with either a String or a String[] argument, so both signatures are accepted. Null means the
     * path could not be resolved.
     */
    static Path resolveOwnResourcePack(String resourcePath) throws Exception {
        Class<?> modListClass = findModListClass();
        Object modList = modListClass.getMethod("get").invoke(null);
        Object modFile = modListClass.getMethod("getModFileById", String.class).invoke(modList, "ralvelia");
        if (modFile == null) return null;
        Method getFile = null;
        // The first public no-arg getFile in getMethods order is used.
        for (Method m : modFile.getClass().getMethods()) {
            if (m.getName().equals("getFile") && m.getParameterCount() == 0) {
                getFile = m; break;
            }
        }
        if (getFile == null) return null;
        Object modJarInfo = getFile.invoke(modFile);
        if (modJarInfo == null) return null;
        // Each findResource overload is tried in turn, and a failure in one is swallowed so the
        // next can run. The first one that returns a Path wins.
        for (Method m : modJarInfo.getClass().getMethods()) {
            if (!m.getName().equals("findResource")) continue;
            Class<?>[] pt = m.getParameterTypes();
            try {
                Object result = null;
                if (pt.length == 1 && pt[0] == String.class) {
                    result = m.invoke(modJarInfo, resourcePath);
                } else if (pt.length == 1 && pt[0].isArray() && pt[0].getComponentType() == String.class) {
                    // The array form gets path segments, e.g. "resourcepacks/ralvelia_1201"
                    // becomes ["resourcepacks", "ralvelia_1201"].
                    result = m.invoke(modJarInfo, (Object) resourcePath.split("/"));
                }
                if (result instanceof Path) return (Path) result;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Synchronized because it lazily fills the shared ModList handle, the isLoaded method and
     * LOADED_CACHE. "minecraft" and "ralvelia" always count as loaded without a lookup. Any
     * reflection failure is cached as false for that modid, so later calls never retry it.
     */
    private static synchronized boolean isLoaded(String modid) {
        if ("minecraft".equals(modid) || "ralvelia".equals(modid)) return true;
        Boolean cached = LOADED_CACHE.get(modid);
        if (cached != null) return cached;
        boolean result = false;
        try {
            // The handle is resolved once. If findModListClass or get throws first,
            // modListInstance stays null and the next new modid tries again.
            if (modListInstance == null) {
                Class<?> modListClass = findModListClass();
                modListInstance = modListClass.getMethod("get").invoke(null);
                // The declared ModList class is searched first, then the runtime class of the
                // instance, for a public isLoaded(String).
                for (Method method : modListClass.getMethods()) {
                    if (!method.getName().equals("isLoaded") || method.getParameterCount() != 1) continue;
                    if (method.getParameterTypes()[0] != String.class) continue;
                    isLoadedMethod = method;
                    break;
                }
                if (isLoadedMethod == null) {
                    for (Method method : modListInstance.getClass().getMethods()) {
                        if (!method.getName().equals("isLoaded") || method.getParameterCount() != 1) continue;
                        if (method.getParameterTypes()[0] != String.class) continue;
                        isLoadedMethod = method;
                        break;
                    }
                }
            }
            if (isLoadedMethod != null) {
                // A static isLoaded is invoked with a null receiver.
                Object receiver = Modifier.isStatic(isLoadedMethod.getModifiers()) ? null : modListInstance;
                Object value = isLoadedMethod.invoke(receiver, modid);
                // A null or non-Boolean return counts as not loaded.
                result = Boolean.TRUE.equals(value);
            }
        } catch (Throwable ignored) {
        }
        // A false answer is cached as well, including when no isLoaded method was found, so that
        // modid is never queried again.
        LOADED_CACHE.put(modid, result);
        return result;
    }

    /**
     * Built once and then reused. If the mod list or getMods fails, the empty or partial set is
     * still cached, so later display-name checks find nothing.
     */
    private static synchronized Set<String> loadedDisplayNames() {
        if (loadedDisplayNames != null) return loadedDisplayNames;
        HashSet<String> result = new HashSet<String>();
        try {
            // isLoaded answers "minecraft" and "ralvelia" without resolving modListInstance, so
            // the list is fetched here when no other lookup has resolved it yet.
            Object modList = modListInstance != null ? modListInstance : findModListClass().getMethod("get").invoke(null);
            if (modList != null) {
                // If getMods returns something that is not Iterable, the set stays empty.
                Object mods = modList.getClass().getMethod("getMods").invoke(modList);
                if (mods instanceof Iterable<?>) {
                    for (Object mod : (Iterable<?>) mods) {
                        try {
                            // A mod whose getDisplayName fails or returns null is skipped; the
                            // other mods are still collected.
                            Object display = mod.getClass().getMethod("getDisplayName").invoke(mod);
                            if (display != null) result.add(normalizeName(String.valueOf(display)));
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        loadedDisplayNames = Collections.unmodifiableSet(result);
        return loadedDisplayNames;
    }

    private static String normalizeName(String value) {
        // Lowercases with the root locale and removes every run of characters outside a-z and 0-9,
        // e.g. "Just Enough Items" becomes "justenoughitems". Accented letters are removed too.
        // Null gives "".
        return value == null ? "" : value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "");
    }

    /**
     * Names the cache folder from the store revision and the chosen file set. The same revision
     * with the same exposed rows gives the same id, whatever order the indexes list them in.
     */
    private static Path buildCache(List<Entry> entries, List<AssetEntry> assets) throws Exception {
        String revision = readStoreRevision();
        ArrayList<String> selected = new ArrayList<String>(entries.size());
        for (Entry entry : entries) selected.add("lang:" + entry.namespace);
        for (AssetEntry asset : assets) selected.add("asset:" + asset.destination);
        // Sorting makes the hash independent of index row order.
        Collections.sort(selected);
        String contentHash = sha256(revision + "\n" + String.join("\n", selected));
        // The id keeps the first 24 of the 64 hex characters, e.g. "u1201-" followed by 24 hex
        // digits.
        String cacheId = "u1201-" + contentHash.substring(0, 24);
        // The marker records the revision, both counts and the full hash, one "key=value" per
        // line.
        String marker = "store=" + revision + "\nactive=" + entries.size() + "\naux=" + assets.size()
                + "\nhash=" + contentHash + "\n";
        // Maps each path inside the pack to a byte size. pack.mcmeta is measured by reading the
        // resource, while the other sizes come from the index byte columns and are not measured.
        LinkedHashMap<String, Long> expected = new LinkedHashMap<String, Long>();
        expected.put("pack.mcmeta", resourceSize(PACK_META));
        // These keys use the same relative path the callback below writes to, so the map and the
        // copied files line up.
        for (Entry entry : entries) expected.put(entry.resource.substring(STORE_PREFIX.length()), entry.bytes);
        for (AssetEntry asset : assets) expected.put(asset.destination, asset.bytes);
        // The callback receives the cache root and fills it: pack.mcmeta first, then lang files,
        // then assets. A later copy to the same path replaces the earlier one.
        return HeapCacheSupport.ensure(cacheId, marker, expected, root -> {
            copyResource(PACK_META, root.resolve("pack.mcmeta"));
            for (Entry entry : entries) {
                copyResource(entry.resource, root.resolve(entry.resource.substring(STORE_PREFIX.length())));
            }
            for (AssetEntry asset : assets) copyResource(asset.resource, root.resolve(asset.destination));
        });
    }

    /**
     * Reads the whole resource to count its bytes; a missing resource throws.
     */
    private static long resourceSize(String resource) throws IOException {
        InputStream input = HeapFiltered1201Pack.class.getClassLoader().getResourceAsStream(resource);
        if (input == null) throw new FileNotFoundException("Missing embedded resource: " + resource);
        try (InputStream resourceInput = input) {
            return resourceInput.readAllBytes().length;
        }
    }

    private static String readStoreRevision() throws IOException {
        InputStream input = HeapFiltered1201Pack.class.getClassLoader().getResourceAsStream(STORE_REVISION);
        if (input == null) throw new FileNotFoundException("Missing heap-filter store revision: " + STORE_REVISION);
        try (InputStream revisionInput = input) {
            // Trimming lets the file end with a newline; the rest must be exactly 64 lowercase hex
            // characters.
            String revision = new String(revisionInput.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!revision.matches("[0-9a-f]{64}")) {
                throw new IOException("Invalid heap-filter store revision: " + revision);
            }
            return revision;
        }
    }

    /**
     * Creates parent folders as needed and overwrites any file already at the destination. A
     * missing resource throws before anything is created.
     */
    private static void copyResource(String resource, Path destination) throws IOException {
        InputStream input = HeapFiltered1201Pack.class.getClassLoader().getResourceAsStream(resource);
        if (input == null) throw new FileNotFoundException("Missing embedded resource: " + resource);
        Files.createDirectories(destination.getParent());
        try (InputStream resourceInput = input) {
            Files.copy(resourceInput, destination, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.deleteIfExists(path);
            }
        }
    }

    /**
     * Returns lowercase hex with two characters per byte, so 64 characters for SHA-256.
     */
    private static String sha256(String value) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        // "& 0xff" maps the signed byte to 0..255, so -1 prints as "ff" and never as a
        // sign-extended value.
        for (byte b : bytes) builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        return builder.toString();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void registerPathPack(Object event, Path source) throws Exception {
        ClassLoader loader = HeapFiltered1201Pack.class.getClassLoader();
        Object pack = createPack(event, source, loader);
        if (pack == null) throw new IllegalStateException("Pack factory returned null");
        Class<?> sourceType = Class.forName("net.minecraft.server.packs.repository.RepositorySource", true, loader);
        Object repositorySource = Proxy.newProxyInstance(sourceType.getClassLoader(), new Class<?>[] { sourceType },
                (proxy, method, args) -> {
                    // Object methods are answered locally, so the proxy can be printed, hashed or
                    // compared without reaching the pack logic.
                    if (method.getDeclaringClass() == Object.class) {
                        return handleObjectMethod(proxy, method, args, "JTransHeapFiltered1201RepositorySource");
                    }
                    // The source interface's method gets a Consumer as its first argument; each
                    // call passes it the prebuilt pack, and any other call shape does nothing.
                    if (args != null && args.length > 0 && args[0] instanceof Consumer) {
                        ((Consumer) args[0]).accept(pack);
                    }
                    return null;
                });
        Method add = null;
        for (Method method : event.getClass().getMethods()) {
            // The first match in getMethods order is taken without checking its parameter type.
            if (method.getName().equals("addRepositorySource") && method.getParameterCount() == 1) {
                add = method;
                break;
            }
        }
        if (add == null) throw new NoSuchMethodException("AddPackFindersEvent.addRepositorySource");
        add.invoke(event, repositorySource);
    }

    /**
     * Assembles a Pack from reflected pieces: a PathPackResources constructor, a supplier proxy, a
     * literal title, position TOP, a PackSource constant and a static seven-argument factory. Each
     * missing piece throws, and tryRegister or registerFullFallback turn that into a logged false.
     */
    private static Object createPack(Object event, Path source, ClassLoader loader) throws Exception {
        Object packType = callNoArg(event, "getPackType");
        Class<?> pathPackResourcesClass = Class.forName("net.minecraft.server.packs.PathPackResources", true, loader);
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : pathPackResourcesClass.getConstructors()) {
            Class<?>[] params = candidate.getParameterTypes();
            // The constructor must take String, a Path-typed second parameter and a primitive
            // boolean.
            if (params.length == 3 && params[0] == String.class
                    && Path.class.isAssignableFrom(params[1])
                    && params[2] == boolean.class) {
                constructor = candidate;
                break;
            }
        }
        if (constructor == null) throw new NoSuchMethodException("PathPackResources(String,Path,boolean)");
        final Constructor<?> packConstructor = constructor;

        Class<?> supplierType = Class.forName("net.minecraft.server.packs.repository.Pack$ResourcesSupplier",
                true, loader);
        Object supplier = Proxy.newProxyInstance(supplierType.getClassLoader(), new Class<?>[] { supplierType },
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return handleObjectMethod(proxy, method, args, "JTransHeapFiltered1201Supplier");
                    }
                    // The pack id passed by the caller is preferred. "ralvelia_heap_1201" is used
                    // only when no String argument arrives. Each call creates a fresh
                    // PathPackResources.
                    String name = "ralvelia_heap_1201";
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        name = (String) args[0];
                    }
                    // Source is the folder passed to createPack; false goes as the third
                    // constructor argument.
                    return packConstructor.newInstance(name, source, false);
                });

        Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component", true, loader);
        Object title = null;
        // Tries "literal", then "m_237113_", and uses the first static String method whose call
        // succeeds.
        for (String name : new String[] { "literal", "m_237113_" }) {
            try {
                Method method = componentClass.getMethod(name, String.class);
                if (Modifier.isStatic(method.getModifiers())) {
                    title = method.invoke(null, "RalveLia 1.20.1 heap-filter translations");
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        if (title == null) throw new NoSuchMethodException("Component.literal(String)");

        Class<?> positionClass = Class.forName("net.minecraft.server.packs.repository.Pack$Position", true, loader);
        @SuppressWarnings("unchecked")
        Enum<?> top = Enum.valueOf(positionClass.asSubclass(Enum.class), "TOP");
        Class<?> packSourceClass = Class.forName("net.minecraft.server.packs.repository.PackSource", true, loader);
        Object builtIn = null;
        // BUILT_IN is preferred; if it is missing, the first public static field typed as
        // PackSource in getFields order is used.
        try { builtIn = packSourceClass.getField("BUILT_IN").get(null); } catch (Throwable ignored) { }
        if (builtIn == null) {
            for (Field field : packSourceClass.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == packSourceClass) {
                    builtIn = field.get(null); break;
                }
            }
        }
        if (builtIn == null) throw new IllegalStateException("No PackSource constant");

        Class<?> packClass = Class.forName("net.minecraft.server.packs.repository.Pack", true, loader);
        Method factory = null;
        // The first public static seven-parameter method returning Pack is picked without checking
        // parameter types, so the argument order below must match it: id, title, TRUE, supplier,
        // pack type, position, source.
        for (Method method : packClass.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 7
                    && packClass.isAssignableFrom(method.getReturnType())) {
                factory = method;
                break;
            }
        }
        if (factory == null) throw new NoSuchMethodException("Pack static 7-arg factory");
        Object pack = factory.invoke(null, "ralvelia_heap_1201", title,
                Boolean.TRUE, supplier, packType, top, builtIn);
        if (pack == null) throw new IllegalStateException("Pack factory returned null");
        return pack;
    }

    /**
     * Uses getMethod, so only a public no-argument method, declared or inherited, is found.
     */
    private static Object callNoArg(Object target, String name) throws Exception {
        return target.getClass().getMethod(name).invoke(target);
    }

    /**
     * Gives proxies a label for toString, identity hashing and identity equality; any other method
     * name yields null.
     */
    private static Object handleObjectMethod(Object proxy, Method method,
            Object[] args, String name) {
        switch (method.getName()) {
            case "toString": return name;
            case "hashCode": return System.identityHashCode(proxy);
            // A null argument array compares the proxy with null, which is always false.
            case "equals": return proxy == (args == null ? null : args[0]);
            default: return null;
        }
    }

    /**
     * Holds one lang index row. Keys and bytes feed the log totals, and bytes also becomes the
     * expected size in buildCache.
     */
    private static final class Entry {
        final String namespace;
        final String resource;
        final Set<String> ownerModids;
        final Set<String> ownerDisplayNamesNorm;
        final boolean failOpen;
        final long keys;
        final long bytes;

        Entry(String namespace, String resource, Set<String> ownerModids,
                Set<String> ownerDisplayNamesNorm, boolean failOpen, long keys, long bytes) {
            this.namespace = namespace;
            this.resource = resource;
            this.ownerModids = ownerModids;
            this.ownerDisplayNamesNorm = ownerDisplayNamesNorm;
            this.failOpen = failOpen;
            this.keys = keys;
            this.bytes = bytes;
        }
    }

    /**
     * Holds one asset index row: resource is the store path inside the jar, and destination is the
     * path inside the cached pack.
     */
    private static final class AssetEntry {
        final String resource;
        final String destination;
        final Set<String> ownerModids;
        final boolean failOpen;
        final long bytes;

        AssetEntry(String resource, String destination, Set<String> ownerModids,
                boolean failOpen, long bytes) {
            this.resource = resource;
            this.destination = destination;
            this.ownerModids = ownerModids;
            this.failOpen = failOpen;
            this.bytes = bytes;
        }
    }
}
