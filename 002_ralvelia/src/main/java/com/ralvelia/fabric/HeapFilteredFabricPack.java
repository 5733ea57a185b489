/*
 * Builds a filtered copy of the bundled translation pack that holds only the files for mods that
 * are actually loaded, then registers that copy with the mod loader. tryRegister maps the game
 * version to a Spec, reads loaded mod ids and display names by reflection, keeps the lang and
 * asset index rows whose owners are loaded, adds version-specific conditional files, and passes
 * the selection to buildCache. buildCache fingerprints the selection and has HeapCacheSupport
 * write the chosen files under a cache root. That root is then registered through Fabric's
 * ResourceManagerHelper behind a proxy mod container, or on Quilt 1.20.1 through the QSL top
 * resource-pack event. Every loader API is reached by reflection, and any failure makes
 * tryRegister return false.
 */
package com.ralvelia.fabric;

import com.ralvelia.universal.HeapCacheSupport;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Fabric/Quilt heap-filter route.
 */
public final class HeapFilteredFabricPack {
    private static final String CACHE_ROOT = "ralvelia-heap-v1";

    private HeapFilteredFabricPack() {
    }

    /**
     * Returns true only when the filtered pack is built and registered. It returns false for an
     * unsupported version, for a registration call that reports false, or for any Throwable. A
     * Throwable is logged to stderr rather than rethrown, so a false result always leaves the
     * caller to use the full private pack.
     */
    public static boolean tryRegister(String minecraftVersion) {
        try {
            Spec spec = Spec.forMinecraft(minecraftVersion);
            if (spec == null) {
                return false;
            }
            LoadedMods mods = loadedMods();
            List<Entry> entries = readLangIndex(spec);
            List<Entry> active = new ArrayList<>();
            long keys = 0L;
            long bytes = 0L;
            int failOpen = 0;
            for (Entry entry : entries) {
                // A lang row is kept if it is marked fail-open, if any owner mod id is loaded, or
                // if any normalized owner display name matches a loaded mod's name. A row with
                // empty owner sets is kept only when it is fail-open, because intersects is false
                // for an empty set. For example, a row owned by "examplemod" is kept whenever a
                // mod with id "examplemod" is present.
                boolean keepNamespace = entry.failOpen
                    || intersects(entry.ownerModids, mods.ids)
                    || intersects(entry.ownerDisplayNamesNorm, mods.displayNamesNorm);
                if (keepNamespace) {
                    active.add(entry);
                    // The key and byte totals are used only in the success log line below. They
                    // have no effect on what is built.
                    keys += entry.keys;
                    bytes += entry.bytes;
                    if (entry.failOpen) {
                        failOpen++;
                    }
                }
            }
            List<AssetEntry> assets = readAssetIndex(spec);
            List<AssetEntry> activeAssets = new ArrayList<>();
            for (AssetEntry asset : assets) {
                // Asset rows are matched on mod ids alone. They carry no display-name column, so a
                // name-only match cannot keep them.
                if (asset.failOpen || intersects(asset.ownerModids, mods.ids)) {
                    activeAssets.add(asset);
                }
            }
            Set<String> activeConditionals = applicableConditionals(spec, mods.ids);
            // The cache must be built before registration, because both registration routes point
            // the loader at this returned root.
            Path filteredRoot = buildCache(spec, active, activeAssets, activeConditionals);
            if (!registerFiltered(spec, filteredRoot)) {
                return false;
            }
            System.out.println("[RalveLia] Fabric heap-filter pack registered: "
                + active.size() + "/" + entries.size() + " namespaces, ~" + keys
                + " lang keys, " + bytes + " source bytes, aux=" + activeAssets.size()
                + ", conditional=" + activeConditionals.size()
                + ", fail-open=" + failOpen + ".");
            return true;
        } catch (Throwable error) {
            System.err.println("[RalveLia] Fabric heap-filter registration failed; full private pack fallback will be used: " + error);
            return false;
        }
    }

    private static boolean registerFiltered(Spec spec, Path filteredRoot) throws Exception {
        // Only the 1.20.1 tag on a Quilt runtime takes the QSL route. 1.21.1 on Quilt, and every
        // Fabric runtime, go through ResourceManagerHelper.
        if (spec.tag.equals("1201") && isQuiltRuntime()) {
            return registerFilteredQuilt1201(spec, filteredRoot);
        }
        return registerFilteredFabric(spec.dynamicPackId, filteredRoot);
    }

    /** A null root registers the real container itself: the full private pack of that id. */
    static boolean registerFilteredFabric(String dynamicPackId, Path filteredRoot) throws Exception {
        // A non-null root makes the registered container a proxy that reads files only from that
        // root, while its other calls still answer from the real container.
        Object loader = fabricLoader();
        // The Fabric loader returns the container wrapped in an Optional, and optionalGet unwraps
        // it. A container that is absent becomes null and stops this route with an exception.
        Object originalContainer = optionalGet(publicApiMethod(loader, "getModContainer", String.class).invoke(loader, "ralvelia"));
        if (originalContainer == null) {
            throw new IllegalStateException("RalveLia ModContainer not found");
        }

        // The helper class is loaded through this class's loader. If Fabric API is not installed,
        // Class.forName throws, and tryRegister turns that into a false result.
        Class<?> helperClass = Class.forName(
            "net.fabricmc.fabric.api.resource.ResourceManagerHelper",
            true,
            HeapFilteredFabricPack.class.getClassLoader()
        );
        Method register = findBuiltinRegistration(helperClass, originalContainer);
        Class<?>[] params = register.getParameterTypes();

        // The identifier type is taken from the chosen overload's first parameter, so the code
        // does not depend on a fixed identifier class name. The resulting id is "ralvelia:" plus
        // the pack id from the Spec.
        Object packId = makeIdentifier(params[0], "ralvelia", dynamicPackId);
        // The proxy implements only the container interface type found on the registration method.
        // It stands in for the real RalveLia container so the builtin pack is served from the
        // filtered root.
        Object filteredContainer = filteredRoot == null ? originalContainer : Proxy.newProxyInstance(
            params[1].getClassLoader(),
            new Class<?>[]{params[1]},
            new RootOverrideHandler(originalContainer, filteredRoot)
        );
        // The activation constants are tried in the order listed, and the first one the enum
        // defines is used.
        Object activation = enumConstant(params[2], "ALWAYS_ENABLED", "DEFAULT_ENABLED", "ENABLED_BY_DEFAULT");
        Object result = register.invoke(null, packId, filteredContainer, activation);
        // A registration method that returns void gives null here, and null counts as success.
        // Only a Boolean false is treated as failure.
        return !(result instanceof Boolean) || Boolean.TRUE.equals(result);
    }

    private static boolean registerFilteredQuilt1201(Spec spec, Path filteredRoot) throws Exception {
        Class<?> resourceLoaderClass = Class.forName(
            "org.quiltmc.qsl.resource.loader.api.ResourceLoader",
            true,
            HeapFilteredFabricPack.class.getClassLoader()
        );

        // Resolve only this shape:
        //   ResourceLoader.get(ResourceType.CLIENT_RESOURCES)
        //   getRegisterTopResourcePackEvent()
        //   newFileSystemResourcePack(Identifier, Path, ActivationType)
        // Everything else fails and falls back to the full private pack.
        Method get = null;
        // All public methods are scanned for a static one-argument get that takes an enum, which
        // is taken to be the ResourceType. A second match that is a different method throws, so
        // the code never guesses between overloads.
        for (Method candidate : resourceLoaderClass.getMethods()) {
            if (candidate.getName().equals("get")
                && Modifier.isStatic(candidate.getModifiers())
                && candidate.getParameterCount() == 1
                && candidate.getParameterTypes()[0].isEnum()) {
                if (get != null && !get.equals(candidate)) {
                    throw new NoSuchMethodException("Ambiguous QSL ResourceLoader.get/1");
                }
                get = candidate;
            }
        }
        if (get == null) {
            throw new NoSuchMethodException("QSL ResourceLoader.get(ResourceType)");
        }
        // The enum constant is read from the get method's own parameter type, so the ResourceType
        // class is never named directly.
        Object clientResources = enumConstant(get.getParameterTypes()[0], "CLIENT_RESOURCES");
        Object resourceLoader = get.invoke(null, clientResources);
        if (resourceLoader == null) {
            throw new IllegalStateException("QSL ResourceLoader.get returned null");
        }

        Method newPack = null;
        for (Method candidate : resourceLoaderClass.getMethods()) {
            if (candidate.getName().equals("newFileSystemResourcePack")
                && !Modifier.isStatic(candidate.getModifiers())
                && candidate.getParameterCount() == 3) {
                Class<?>[] params = candidate.getParameterTypes();
                // The first parameter must be a reference type such as the identifier, the second
                // must accept a Path, and the third must be the activation enum. Any other
                // three-argument overload is ignored.
                if (Path.class.isAssignableFrom(params[1])
                    && params[2].isEnum()
                    && !params[0].isPrimitive()) {
                    if (newPack != null && !newPack.equals(candidate)) {
                        throw new NoSuchMethodException("Ambiguous QSL newFileSystemResourcePack/3");
                    }
                    newPack = candidate;
                }
            }
        }
        if (newPack == null) {
            throw new NoSuchMethodException("QSL newFileSystemResourcePack(Identifier,Path,ActivationType)");
        }
        Class<?>[] params = newPack.getParameterTypes();
        Object id = makeIdentifier(params[0], "ralvelia", spec.dynamicPackId);
        Object activation = enumConstant(params[2], "ALWAYS_ENABLED", "DEFAULT_ENABLED", "ENABLED_BY_DEFAULT");
        // The QSL pack points at the pack folder inside the cache root, not at the root itself.
        // The folder path is resourcepacks/<dynamicPackId>, and pack.mcmeta must already exist
        // there, which is checked next.
        Path packPath = filteredRoot.resolve("resourcepacks").resolve(spec.dynamicPackId).toAbsolutePath().normalize();
        if (!Files.isRegularFile(packPath.resolve("pack.mcmeta"))) {
            throw new FileNotFoundException(packPath.resolve("pack.mcmeta").toString());
        }
        // The pack object is created once here. The callback adds this same instance every time
        // the event fires.
        Object pack = newPack.invoke(resourceLoader, id, packPath, activation);
        if (pack == null) {
            throw new IllegalStateException("QSL newFileSystemResourcePack returned null");
        }

        Object event = resourceLoaderClass.getMethod("getRegisterTopResourcePackEvent").invoke(resourceLoader);
        if (event == null) {
            throw new IllegalStateException("QSL top resource-pack event is null");
        }
        // The callback interface is not hard-coded. It comes from the event's getType, so the
        // proxy below implements whatever interface this QSL event expects.
        Class<?> callbackClass = (Class<?>) event.getClass().getMethod("getType").invoke(event);
        if (callbackClass == null || !callbackClass.isInterface()) {
            throw new IllegalStateException("Invalid QSL resource-pack callback type: " + callbackClass);
        }
        Method callbackMethod = null;
        for (Method candidate : callbackClass.getMethods()) {
            if (candidate.getName().equals("onRegisterPack") && candidate.getParameterCount() == 1) {
                if (callbackMethod != null && !callbackMethod.equals(candidate)) {
                    throw new NoSuchMethodException("Ambiguous QSL resource-pack callback method");
                }
                callbackMethod = candidate;
            }
        }
        if (callbackMethod == null) {
            throw new NoSuchMethodException("QSL resource-pack callback onRegisterPack/1");
        }
        // The context type comes from the callback's single parameter. An addResourcePack overload
        // qualifies only if its parameter type accepts the pack object built above.
        Class<?> contextClass = callbackMethod.getParameterTypes()[0];
        Method addResourcePack = null;
        for (Method candidate : contextClass.getMethods()) {
            if (candidate.getName().equals("addResourcePack")
                && candidate.getParameterCount() == 1
                && candidate.getParameterTypes()[0].isInstance(pack)) {
                if (addResourcePack != null && !addResourcePack.equals(candidate)) {
                    throw new NoSuchMethodException("Ambiguous QSL addResourcePack/1");
                }
                addResourcePack = candidate;
            }
        }
        if (addResourcePack == null) {
            throw new NoSuchMethodException("QSL ResourcePackRegistrationContext.addResourcePack");
        }

        // The proxy turns each onRegisterPack call into addResourcePack(context, pack). This is
        // how the filtered pack is injected on every resource reload.
        Object callback = Proxy.newProxyInstance(
            callbackClass.getClassLoader(),
            new Class<?>[]{callbackClass},
            new QuiltTopPackCallback(pack, packPath, callbackMethod, addResourcePack)
        );
        // The callback is registered through register(Object) on the event's runtime class. If
        // that method is missing, the exception reaches tryRegister and registration fails.
        event.getClass().getMethod("register", Object.class).invoke(event, callback);
        System.out.println("[RalveLia] Quilt 1.20.1 native QSL heap-filter route armed: " + packPath);
        return true;
    }

    /**
     * The Quilt loader API class is loaded without initializing it. Its presence alone marks a
     * Quilt runtime, and any failure to load it means a plain Fabric runtime.
     */
    private static boolean isQuiltRuntime() {
        try {
            Class.forName(
                "org.quiltmc.loader.api.QuiltLoader",
                false,
                HeapFilteredFabricPack.class.getClassLoader()
            );
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The overload must be a static registerBuiltinResourcePack with three parameters. Its second
     * parameter must be an interface that the real container implements, which the proxy can then
     * implement, and its third must be an enum. Zero matches, or two distinct matches, throw.
     */
    private static Method findBuiltinRegistration(Class<?> helperClass, Object originalContainer) throws NoSuchMethodException {
        Method match = null;
        for (Method method : helperClass.getMethods()) {
            if (!method.getName().equals("registerBuiltinResourcePack")
                || !Modifier.isStatic(method.getModifiers())
                || method.getParameterCount() != 3) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (!params[1].isInterface()
                || !params[1].isInstance(originalContainer)
                || !params[2].isEnum()
                || params[0].isPrimitive()) {
                continue;
            }
            if (match != null && !match.equals(method)) {
                throw new NoSuchMethodException("Ambiguous ResourceManagerHelper.registerBuiltinResourcePack/3");
            }
            match = method;
        }
        if (match == null) {
            throw new NoSuchMethodException("Compatible ResourceManagerHelper.registerBuiltinResourcePack/3");
        }
        return match;
    }

    /**
     * Collects loaded mod ids and normalized display names through the public loader API. A mod
     * whose metadata cannot be read is skipped without aborting the scan. A name lookup that fails
     * still keeps that mod's id. If getAllMods does not return an Iterable, only the two base ids
     * below are present.
     */
    private static LoadedMods loadedMods() throws Exception {
        Object loader = fabricLoader();
        Object mods = publicApiMethod(loader, "getAllMods").invoke(loader);
        Set<String> ids = new HashSet<>();
        Set<String> names = new HashSet<>();
        if (mods instanceof Iterable) {
            for (Object mod : (Iterable<?>) mods) {
                try {
                    Object meta = publicApiMethod(mod, "getMetadata").invoke(mod);
                    Object id = publicApiMethod(meta, "getId").invoke(meta);
                    if (id != null) {
                        ids.add(String.valueOf(id));
                    }
                    try {
                        Object name = publicApiMethod(meta, "getName").invoke(meta);
                        if (name != null) {
                            // Names are normalized the same way as the index's display-name
                            // column, so "My Mod-2" is stored as "mymod2" and matches a row that
                            // lists "mymod2".
                            names.add(normalizeName(String.valueOf(name)));
                        }
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // These ids are always present, so namespaces owned by the base game or by RalveLia itself
        // are kept even if the loader omits them.
        ids.add("minecraft");
        ids.add("ralvelia");
        // The sets are wrapped as unmodifiable views before they are shared through LoadedMods.
        return new LoadedMods(Collections.unmodifiableSet(ids), Collections.unmodifiableSet(names));
    }

    /**
     * Reads the lang index from the class path. A missing index throws, so the whole route fails,
     * unlike the optional asset index. Each row has tab-separated fields: namespace, resource
     * path, owner mod ids, owner display names, a fail-open flag, key count and byte count. Fields
     * past the seventh are ignored, and a bad number throws NumberFormatException.
     */
    private static List<Entry> readLangIndex(Spec spec) throws IOException {
        InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(spec.langIndex);
        if (stream == null) {
            throw new FileNotFoundException(spec.langIndex);
        }
        List<Entry> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with '#' are comments. Only data rows must have
                // the full field count.
                if (line.isEmpty() || line.charAt(0) == '#') {
                    continue;
                }
                // The -1 limit keeps trailing empty fields. A row whose last columns are blank
                // still splits into seven fields instead of being rejected as short.
                String[] fields = line.split("\\t", -1);
                if (fields.length < 7) {
                    throw new IOException("Malformed lang index row: " + line);
                }
                entries.add(new Entry(
                    fields[0],
                    fields[1],
                    csvSet(fields[2]),
                    csvSet(fields[3]),
                    "1".equals(fields[4]),
                    Long.parseLong(fields[5]),
                    Long.parseLong(fields[6])
                ));
            }
        }
        return entries;
    }

    /**
     * A missing asset index is not an error and just means no auxiliary assets are copied. Each
     * row has resource path, destination inside the pack, owner mod ids, a fail-open flag and byte
     * count. Only the string "1" sets fail-open.
     */
    private static List<AssetEntry> readAssetIndex(Spec spec) throws IOException {
        InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(spec.assetIndex);
        if (stream == null) {
            return Collections.emptyList();
        }
        List<AssetEntry> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') {
                    continue;
                }
                String[] fields = line.split("\\t", -1);
                if (fields.length < 5) {
                    throw new IOException("Malformed asset index row: " + line);
                }
                entries.add(new AssetEntry(
                    fields[0],
                    fields[1],
                    csvSet(fields[2]),
                    "1".equals(fields[3]),
                    Long.parseLong(fields[4])
                ));
            }
        }
        return entries;
    }

    /**
     * Splits a comma list into a set and drops empty items. For example, "a,,b" gives {a, b}, and
     * an empty field gives the shared immutable empty set.
     */
    private static Set<String> csvSet(String value) {
        if (value == null || value.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> result = new HashSet<>();
        for (String item : value.split(",")) {
            if (!item.isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * An empty set on either side returns false at once. Because of this, rows with no owners are
     * kept only through their fail-open flag.
     */
    private static boolean intersects(Set<String> left, Set<String> right) {
        if (left.isEmpty() || right.isEmpty()) {
            return false;
        }
        for (String value : left) {
            if (right.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Conditional files exist only for the 1211 tag. The LinkedHashSet keeps the fixed order of
     * the checks below, which is the order written into the marker body. The
     * sophisticatedstorage_productivetrees entry requires both mods to be loaded.
     */
    private static Set<String> applicableConditionals(Spec spec, Set<String> mods) {
        if (!spec.tag.equals("1211")) {
            return Collections.emptySet();
        }
        LinkedHashSet<String> result = new LinkedHashSet<>();
        if (mods.contains("idas")) {
            result.add("idas");
        }
        if (mods.contains("integrated_villages")) {
            result.add("integrated_villages");
        }
        if (mods.contains("sophisticatedstorage") && mods.contains("productivetrees")) {
            result.add("sophisticatedstorage_productivetrees");
        }
        if (mods.contains("sengoku")) {
            result.add("sengoku_p1");
        }
        return result;
    }

    /**
     * Derives a cache id and marker from the store revision plus the exact set of selected files.
     * It lists the byte size expected for each output path, and passes HeapCacheSupport a callback
     * that writes the files under the root it is given.
     */
    private static Path buildCache(Spec spec, List<Entry> entries, List<AssetEntry> assets, Set<String> conditionals) throws Exception {
        String revision = readStoreRevision(spec);
        List<String> materialization = new ArrayList<>();
        for (Entry entry : entries) {
            materialization.add("lang:" + entry.namespace);
        }
        for (AssetEntry asset : assets) {
            materialization.add("asset:" + asset.destination);
        }
        for (String conditional : conditionals) {
            // Each conditional is recorded with the SHA-256 of its bundled source, so changing
            // that file changes the fingerprint. Any value other than the first three named ones
            // maps to the sophisticatedstorage_productivetrees merged file.
            materialization.add("cond:" + conditional + ":" + resourceSha256(conditional.equals("idas")
                ? "META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json"
                : conditional.equals("integrated_villages")
                ? "resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json"
                : conditional.equals("sengoku_p1")
                ? "META-INF/ralvelia/heap/conditional-merged/sengoku_p1/minecraft_ja_jp.json"
                : "META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json"));
        }
        // Sorting makes the fingerprint depend only on which items are selected, not on the order
        // of rows in the index files.
        Collections.sort(materialization);
        String fingerprint = sha256(revision + "\n" + String.join("\n", materialization));
        // The id uses the first 24 hex characters of the 64-character fingerprint, for example
        // "fabric-1211-" followed by 24 hex digits. A different selection or store revision gives
        // a different id.
        String cacheId = "fabric-" + spec.tag + "-" + fingerprint.substring(0, 24);
        // The marker records the revision, the counts, the conditional names and the full hash as
        // newline-terminated key=value lines.
        String markerBody = "store=" + revision + "\nactive=" + entries.size() + "\naux=" + assets.size() + "\nconditional=" + String.join(",", conditionals) + "\nhash=" + fingerprint + "\n";

        String rootPrefix = "resourcepacks/" + spec.dynamicPackId + "/";
        // Keys are paths relative to the cache root, and values are byte sizes. Because later puts
        // overwrite earlier ones, an asset or conditional that targets the same path as a lang row
        // replaces that row's expected size.
        Map<String, Long> expected = new LinkedHashMap<>();
        expected.put(rootPrefix + "pack.mcmeta", resourceSize(spec.packMeta));
        for (Entry entry : entries) {
            // The store prefix is cut from the resource path, so the pack layout mirrors the store
            // layout. For example, "resourcepacks/ralvelia_1211/assets/x/lang/ja_jp.json" becomes
            // "assets/x/lang/ja_jp.json". Every lang resource must therefore start with
            // spec.storePrefix.
            expected.put(rootPrefix + entry.resource.substring(spec.storePrefix.length()), entry.bytes);
        }
        for (AssetEntry asset : assets) {
            expected.put(rootPrefix + asset.destination, asset.bytes);
        }
        // Conditionals are added after lang and asset rows on purpose. For example, the sengoku_p1
        // merged file's size replaces the size of the minecraft namespace's lang file at the same
        // path.
        addConditionalExpected(expected, rootPrefix, conditionals);

        // The callback writes files in the same order as the expected map: lang rows, then assets,
        // then conditionals. With REPLACE_EXISTING, the last writer of a shared path wins, which
        // keeps the on-disk file consistent with the size recorded for it.
        return HeapCacheSupport.ensure(cacheId, markerBody, expected, root -> {
            Path pack = root.resolve("resourcepacks").resolve(spec.dynamicPackId);
            Files.createDirectories(pack);
            copyResource(spec.packMeta, pack.resolve("pack.mcmeta"));
            for (Entry entry : entries) {
                copyResource(entry.resource, pack.resolve(entry.resource.substring(spec.storePrefix.length())));
            }
            for (AssetEntry asset : assets) {
                copyResource(asset.resource, pack.resolve(asset.destination));
            }
            // Conditionals are copied only for 1211. They are also empty for every other tag, so
            // this check and applicableConditionals agree.
            if (spec.tag.equals("1211")) {
                copyConditionals(pack, conditionals);
            }
        });
    }

    private static void addConditionalExpected(Map<String, Long> expected, String rootPrefix, Set<String> conditionals) throws IOException {
        if (conditionals.contains("idas")) {
            expected.put(rootPrefix + "assets/idas/lang/ja_jp.json", resourceSize("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json"));
        }
        if (conditionals.contains("integrated_villages")) {
            expected.put(rootPrefix + "assets/integrated_villages/lang/ja_jp.json", resourceSize("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json"));
        }
        if (conditionals.contains("sophisticatedstorage_productivetrees")) {
            expected.put(rootPrefix + "assets/sophisticatedstorage/lang/ja_jp.json", resourceSize("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json"));
        }
        if (conditionals.contains("sengoku_p1")) {
            expected.put(rootPrefix + "assets/minecraft/lang/ja_jp.json", resourceSize("META-INF/ralvelia/heap/conditional-merged/sengoku_p1/minecraft_ja_jp.json"));
        }
    }

    /**
     * Counts bytes by reading the whole resource into memory. A missing resource throws
     * FileNotFoundException, which fails the build.
     */
    private static long resourceSize(String resourcePath) throws IOException {
        try (InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (stream == null) {
                throw new FileNotFoundException(resourcePath);
            }
            return stream.readAllBytes().length;
        }
    }

    /**
     * Returns the lowercase hex SHA-256 of the resource's bytes, always 64 characters long.
     */
    private static String resourceSha256(String resourcePath) throws Exception {
        try (InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (stream == null) {
                throw new FileNotFoundException(resourcePath);
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = stream.readAllBytes();
            byte[] output = digest.digest(bytes);
            StringBuilder builder = new StringBuilder(output.length * 2);
            for (byte value : output) {
                builder.append(String.format(Locale.ROOT, "%02x", value & 0xFF));
            }
            return builder.toString();
        }
    }

    /**
     * Each conditional overwrites the pack's lang file for its target namespace. The target paths
     * here must stay identical to the keys in addConditionalExpected.
     */
    private static void copyConditionals(Path pack, Set<String> conditionals) throws IOException {
        if (conditionals.contains("idas")) {
            copyResource("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json", pack.resolve("assets/idas/lang/ja_jp.json"));
        }
        if (conditionals.contains("integrated_villages")) {
            copyResource("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json", pack.resolve("assets/integrated_villages/lang/ja_jp.json"));
        }
        if (conditionals.contains("sophisticatedstorage_productivetrees")) {
            copyResource("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json", pack.resolve("assets/sophisticatedstorage/lang/ja_jp.json"));
        }
        if (conditionals.contains("sengoku_p1")) {
            copyResource("META-INF/ralvelia/heap/conditional-merged/sengoku_p1/minecraft_ja_jp.json", pack.resolve("assets/minecraft/lang/ja_jp.json"));
        }
    }

    /**
     * The revision file must contain exactly 64 lowercase hex characters after trimming. Anything
     * else throws, so a malformed store never produces a cache id.
     */
    private static String readStoreRevision(Spec spec) throws IOException {
        InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(spec.storeRevision);
        if (stream == null) {
            throw new FileNotFoundException(spec.storeRevision);
        }
        try (InputStream in = stream) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.matches("[0-9a-f]{64}")) {
                throw new IOException("Invalid store revision: " + text);
            }
            return text;
        }
    }

    /**
     * Creates missing parent directories and overwrites any existing file. The resource stream is
     * closed by try-with-resources even if the copy fails.
     */
    private static void copyResource(String resourcePath, Path output) throws IOException {
        InputStream stream = HeapFilteredFabricPack.class.getClassLoader().getResourceAsStream(resourcePath);
        if (stream == null) {
            throw new FileNotFoundException(resourcePath);
        }
        Files.createDirectories(output.getParent());
        try (InputStream in = stream) {
            Files.copy(in, output, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path path : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.deleteIfExists(path);
            }
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string and returns 64 lowercase hex characters. It is used for
     * the cache fingerprint.
     */
    private static String sha256(String value) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Gets the loader singleton by reflection, so this class has no compile-time dependency on
     * Fabric.
     */
    private static Object fabricLoader() throws Exception {
        Class<?> cls = Class.forName("net.fabricmc.loader.api.FabricLoader", true, HeapFilteredFabricPack.class.getClassLoader());
        return cls.getMethod("getInstance").invoke(null);
    }

    /**
     * Unwraps anything with isPresent and get, returning null when it is empty. An object without
     * isPresent is returned as it is, which also accepts APIs that return the container directly.
     */
    private static Object optionalGet(Object optional) throws Exception {
        if (optional == null) {
            return null;
        }
        try {
            Method isPresent = optional.getClass().getMethod("isPresent");
            if (!Boolean.TRUE.equals(isPresent.invoke(optional))) {
                return null;
            }
            return optional.getClass().getMethod("get").invoke(optional);
        } catch (NoSuchMethodException ignored) {
            return optional;
        }
    }

    /**
     * Looks up a method so that it is declared on a public type. Calling a method through a
     * non-public implementation class fails with IllegalAccessException even when the method
     * itself is public.
     */
    private static Method publicApiMethod(Object owner, String name, Class<?>... params) throws NoSuchMethodException {
        if (owner == null) {
            throw new NoSuchMethodException("null target for " + name);
        }
        Method found = publicApiMethod(owner.getClass(), name, params, new HashSet<>());
        if (found == null) {
            throw new NoSuchMethodException(owner.getClass().getName() + "." + name);
        }
        return found;
    }

    /**
     * The search is depth-first: interfaces first, then the superclass chain, and the type itself
     * last, and only if the type is public. The visited set stops interfaces that are reached by
     * several paths from being searched again.
     */
    private static Method publicApiMethod(Class<?> type, String name, Class<?>[] params, Set<Class<?>> visited) {
        if (type == null || !visited.add(type)) {
            return null;
        }
        for (Class<?> iface : type.getInterfaces()) {
            Method found = publicApiMethod(iface, name, params, visited);
            if (found != null) {
                return found;
            }
        }
        Method superFound = publicApiMethod(type.getSuperclass(), name, params, visited);
        if (superFound != null) {
            return superFound;
        }
        if (!Modifier.isPublic(type.getModifiers())) {
            return null;
        }
        try {
            Method candidate = type.getMethod(name, params);
            // Both the method and its declaring class must be public. getMethod may return a
            // method inherited from a non-public class, which still could not be invoked.
            if (Modifier.isPublic(candidate.getModifiers()) && Modifier.isPublic(candidate.getDeclaringClass().getModifiers())) {
                return candidate;
            }
        } catch (NoSuchMethodException ignored) {
        }
        return null;
    }

    private static Object makeIdentifier(Class<?> cls, String namespace, String path) throws Exception {
        // The identifier is tried in order: known two-argument factories, any static (String,
        // String) factory returning the type, a two-argument constructor, then the same shapes
        // taking a single "namespace:path" string, such as "ralvelia:ralvelia_heap_1211".
        for (String name : new String[]{"fromNamespaceAndPath", "of", "tryBuild"}) {
            try {
                Method method = cls.getMethod(name, String.class, String.class);
                if (Modifier.isStatic(method.getModifiers())) {
                    Object result = method.invoke(null, namespace, path);
                    if (result != null) {
                        return result;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // This scan catches any static (String, String) factory that returns the identifier type
        // under a name not listed above. Exceptions and null results just move on to the next
        // candidate.
        for (Method method : cls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && cls.isAssignableFrom(method.getReturnType())
                && params.length == 2 && params[0] == String.class && params[1] == String.class) {
                try {
                    Object result = method.invoke(null, namespace, path);
                    if (result != null) {
                        return result;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        try {
            return cls.getConstructor(String.class, String.class).newInstance(namespace, path);
        } catch (Throwable ignored) {
        }
        // The single-string forms pass "namespace:path". If none works, the final constructor
        // attempt throws IllegalStateException.
        for (String name : new String[]{"parse", "tryParse", "of"}) {
            try {
                Method method = cls.getMethod(name, String.class);
                if (Modifier.isStatic(method.getModifiers())) {
                    Object result = method.invoke(null, namespace + ":" + path);
                    if (result != null) {
                        return result;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        for (Method method : cls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && cls.isAssignableFrom(method.getReturnType())
                && params.length == 1 && params[0] == String.class) {
                try {
                    Object result = method.invoke(null, namespace + ":" + path);
                    if (result != null) {
                        return result;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        try {
            return cls.getConstructor(String.class).newInstance(namespace + ":" + path);
        } catch (Throwable error) {
            throw new IllegalStateException("Unable to construct identifier " + cls.getName());
        }
    }

    /**
     * Returns the first listed name the enum defines. A class that is not an enum makes asSubclass
     * throw, and that is caught, so it ends in the same IllegalStateException as a class with no
     * matching constant.
     */
    private static Object enumConstant(Class<?> cls, String... names) {
        for (String name : names) {
            try {
                @SuppressWarnings({"rawtypes", "unchecked"})
                Enum value = Enum.valueOf(cls.asSubclass(Enum.class), name);
                return value;
            } catch (Throwable ignored) {
            }
        }
        throw new IllegalStateException("No supported activation enum constant for " + cls.getName());
    }

    /**
     * Lowercases the name, then removes each run of characters other than a-z and 0-9. Null
     * becomes the empty string.
     */
    private static String normalizeName(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "");
    }

    /**
     * Holds every class-path location and the pack id for one supported game version.
     */
    private static final class Spec {
        final String tag;
        final String langIndex;
        final String assetIndex;
        final String storeRevision;
        final String storePrefix;
        final String packMeta;
        final String dynamicPackId;

        Spec(String tag) {
            this.tag = tag;
            // All bundled resource paths are derived from the tag. For 1211 these are
            // langstore-1211-v1.tsv, the store prefix "resourcepacks/ralvelia_1211/" and the pack id
            // "ralvelia_heap_1211".
            this.langIndex = "META-INF/ralvelia/heap/langstore-" + tag + "-v1.tsv";
            this.assetIndex = "META-INF/ralvelia/heap/assetstore-" + tag + "-v1.tsv";
            this.storeRevision = "META-INF/ralvelia/heap/store-revision-" + tag + ".txt";
            this.storePrefix = "resourcepacks/ralvelia_" + tag + "/";
            this.packMeta = storePrefix + "pack.mcmeta";
            this.dynamicPackId = "ralvelia_heap_" + tag;
        }

        static Spec forMinecraft(String version) {
            // "1.20.1" and its suffixed forms map to 1201, but "1.20.10" does not. Anything else
            // returns null, and the caller then skips this route.
            if (version != null && version.matches("1\\.20\\.1(?!\\d).*")) {
                return new Spec("1201");
            }
            if (version != null && version.matches("1\\.21\\.1(?!\\d).*")) {
                return new Spec("1211");
            }
            return null;
        }
    }

    /**
     * Holds the loaded mod ids and normalized display names that are matched against index owners.
     */
    private static final class LoadedMods {
        final Set<String> ids;
        final Set<String> displayNamesNorm;

        LoadedMods(Set<String> ids, Set<String> displayNamesNorm) {
            this.ids = ids;
            this.displayNamesNorm = displayNamesNorm;
        }
    }

    /**
     * One lang index row. resource is a class-path path that must begin with the Spec's
     * storePrefix, and keys and bytes feed the log line and the expected size.
     */
    private static final class Entry {
        final String namespace;
        final String resource;
        final Set<String> ownerModids;
        final Set<String> ownerDisplayNamesNorm;
        final boolean failOpen;
        final long keys;
        final long bytes;

        Entry(String namespace, String resource, Set<String> ownerModids, Set<String> ownerDisplayNamesNorm, boolean failOpen, long keys, long bytes) {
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
     * One asset index row. resource is read from the class path, and destination is the path
     * relative to the pack folder in the cache.
     */
    private static final class AssetEntry {
        final String resource;
        final String destination;
        final Set<String> ownerModids;
        final boolean failOpen;
        final long bytes;

        AssetEntry(String resource, String destination, Set<String> ownerModids, boolean failOpen, long bytes) {
            this.resource = resource;
            this.destination = destination;
            this.ownerModids = ownerModids;
            this.failOpen = failOpen;
            this.bytes = bytes;
        }
    }

    /**
     * Forwards every mod container method to the delegate except the root-scoped accessors,
     * which are redirected to the filtered cache root.
     */
    private static final class RootOverrideHandler implements InvocationHandler {
        /**
         * Handles every call on the proxy container. It serves file roots from the cache while
         * other calls are answered by the real container.
         */
        private final Object delegate;
        private final Path root;

        RootOverrideHandler(Object delegate, Path root) {
            this.delegate = delegate;
            this.root = root;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Proxy sends only toString, hashCode and equals here from Object. They use the
            // proxy's own identity so it never compares equal to the real container.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "toString":
                        return "RalveLiaFilteredFabricModContainer(" + root + ")";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == (args == null ? null : args[0]);
                    default:
                        return null;
                }
            }
            String name = method.getName();
            if (name.equals("getRootPaths")) {
                // Only the root accessors and findPath are redirected; every other container
                // method, such as metadata, still answers from the real RalveLia container. The
                // registered pack therefore keeps the mod's identity while reading files only from
                // the filtered cache.
                return Collections.singletonList(root);
            }
            if (name.equals("getRootPath")) {
                return root;
            }
            if (name.equals("findPath")) {
                // Turns the '/'-separated argument into a path under the cache root. For example,
                // "assets/x/lang/ja_jp.json" resolves inside the root, while "../x" normalizes
                // outside it and returns empty. A path inside the root that does not exist also
                // returns empty.
                String relative = args == null || args.length == 0 ? "" : String.valueOf(args[0]);
                Path resolved = root.resolve(relative.replace("/", root.getFileSystem().getSeparator())).normalize();
                if (!resolved.startsWith(root)) {
                    return Optional.empty();
                }
                return Files.exists(resolved) ? Optional.of(resolved) : Optional.empty();
            }
            // The InvocationTargetException is unwrapped so that callers of the proxy see the real
            // container's own exception instead of a reflection wrapper.
            try {
                return method.invoke(delegate, args);
            } catch (InvocationTargetException error) {
                throw error.getCause();
            }
        }
    }

    /**
     * Implements the QSL pack callback. Each time the event fires, it adds the prebuilt filtered
     * pack to the registration context.
     */
    private static final class QuiltTopPackCallback implements InvocationHandler {
        private final Object pack;
        private final Path packRoot;
        private final Method callbackMethod;
        private final Method addResourcePack;

        QuiltTopPackCallback(Object pack, Path packRoot, Method callbackMethod, Method addResourcePack) {
            this.pack = pack;
            this.packRoot = packRoot;
            this.callbackMethod = callbackMethod;
            this.addResourcePack = addResourcePack;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "toString":
                        return "RalveLiaQuiltTopPackCallback(" + pack + ")";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == (args == null ? null : args[0]);
                    default:
                        return null;
                }
            }
            // Only the resolved onRegisterPack method, called with one non-null context, is
            // accepted. Any other call throws UnsupportedOperationException.
            if (!method.equals(callbackMethod) || args == null || args.length != 1 || args[0] == null) {
                throw new UnsupportedOperationException("Unexpected QSL callback method: " + method);
            }
            Object registrationContext = args[0];
            addResourcePack.invoke(registrationContext, pack);
            System.out.println("[RalveLia] Quilt 1.20.1 native QSL heap-filter pack injected: " + packRoot);
            return null;
        }
    }
}
