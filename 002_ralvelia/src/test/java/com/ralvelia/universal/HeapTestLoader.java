package com.ralvelia.universal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;

/**
 * Loads the mod's classes afresh (fresh statics), with one store file hidden (content null) or
 * replaced; everything else, the stand-ins included, comes from the test's own class path.
 */
public final class HeapTestLoader extends URLClassLoader {
    private final String resource;
    private final String content;

    public HeapTestLoader(String resource, String content) {
        // Searches only the mod's class output, with the test's loader as parent.
        super(new URL[] {UniversalEnvironment.class.getProtectionDomain().getCodeSource().getLocation()},
            HeapTestLoader.class.getClassLoader());
        this.resource = resource;
        this.content = content;
    }

    /** The mod's own files (target/classes), the root of its mod file. */
    public static Path classes() throws Exception {
        return Path.of(UniversalEnvironment.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /** A shipped store file as text. */
    public static String text(String resource) throws Exception {
        return Files.readString(classes().resolve(resource));
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            // Child-first for com.ralvelia classes; those missing from the mod output, like the
            // test classes, come from the parent.
            if (name.startsWith("com.ralvelia.")) {
                try { return findClass(name); } catch (ClassNotFoundException notMain) { /* a test class */ }
            }
            return super.loadClass(name, resolve);
        }
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        // Only the one named resource is swapped. Null content makes it look missing, and other
        // content is served as UTF-8.
        if (!name.equals(resource)) return super.getResourceAsStream(name);
        return content == null ? null : new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }

    /** Calls a static method of the freshly loaded class, private ones too. */
    public Object call(String className, String method, Object... args) throws Exception {
        // Invokes the first declared method with that name on a null receiver, so overloads are
        // not told apart and the method must be static.
        for (Method candidate : loadClass(className).getDeclaredMethods()) {
            if (candidate.getName().equals(method)) {
                candidate.setAccessible(true);
                return candidate.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** What the pack repository does: loads the packs of the sources the event received. */
    public static Pack onlyPack(List<RepositorySource> sources) {
        Pack[] packs = new Pack[1];
        // Exactly one source is required.
        if (sources.size() != 1) throw new AssertionError("sources: " + sources);
        // If the source loads no pack, null is returned; if it loads several, the last one is
        // kept.
        sources.get(0).loadPacks(pack -> packs[0] = pack);
        return packs[0];
    }

    public static boolean has(Pack pack, String path) throws Exception {
        // The path is split into the segments getRootResource takes, and both the resources and
        // the stream are closed afterwards.
        try (PackResources resources = pack.open(); InputStream input = resources.getRootResource(path.split("/"))) {
            return input != null;
        }
    }
}
