package com.ralvelia.universal;

import java.lang.reflect.Method;
import java.util.Optional;

/**
 * The running game version, read from whichever loader is present without touching game classes,
 * so it can be asked while mixin configs are still loading.
 */
public final class UniversalEnvironment {
    /**
     * A race only makes two threads look up the same version. "unknown" is never stored here.
     */
    private static volatile String version;

    private UniversalEnvironment() {
    }

    /**
     * NeoForge's, then Forge's FMLLoader.versionInfo().mcVersion(), else the version of Fabric's
     * "minecraft" mod container; "unknown" when no loader answers. A found version is cached.
     */
    public static String minecraftVersion() {
        String cached = version;
        if (cached != null) return cached;
        String found = fmlVersion("net.neoforged.fml.loading.FMLLoader");
        if (found == null) found = fmlVersion("net.minecraftforge.fml.loading.FMLLoader");
        if (found == null) found = fabricVersion();
        // Not cached, so a call made before any loader answers is tried again on the next call.
        if (found == null) return "unknown";
        version = found;
        return found;
    }

    public static boolean is1201() {
        // The lookahead rejects a longer patch number: "1.20.1" and "1.20.1-pre1" match, "1.20.10"
        // does not.
        return minecraftVersion().matches("1\\.20\\.1(?!\\d).*");
    }

    public static boolean is1211() {
        return minecraftVersion().matches("1\\.21\\.1(?!\\d).*");
    }

    private static String fmlVersion(String loaderClassName) {
        try {
            // initialize=false keeps the loader class's static initializer from running. If the
            // class is absent, the exception ends in the null result.
            Class<?> loader = Class.forName(loaderClassName, false, UniversalEnvironment.class.getClassLoader());
            Object info = loader.getMethod("versionInfo").invoke(null);
            // A null at either step gives null, so the caller moves on to the next loader.
            Object mcVersion = info == null ? null : info.getClass().getMethod("mcVersion").invoke(info);
            return mcVersion == null ? null : mcVersion.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String fabricVersion() {
        try {
            Class<?> loaderClass = Class.forName("net.fabricmc.loader.api.FabricLoader", false, UniversalEnvironment.class.getClassLoader());
            Object loader = loaderClass.getMethod("getInstance").invoke(null);
            Method getModContainer = loaderClass.getMethod("getModContainer", String.class);
            Optional<?> container = (Optional<?>) getModContainer.invoke(loader, "minecraft");
            // The reflected call may return null as well as an empty Optional, and both mean there
            // is no version.
            if (container == null || container.isEmpty()) return null;
            Object mod = container.get();
            Object metadata = publicMethod(mod, "getMetadata").invoke(mod);
            Object modVersion = publicMethod(metadata, "getVersion").invoke(metadata);
            Object text = publicMethod(modVersion, "getFriendlyString").invoke(modVersion);
            return text == null ? null : text.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Looked up on the public interfaces too, since loader objects are often non-public implementations. */
    private static Method publicMethod(Object target, String name) throws NoSuchMethodException {
        // The first interface of the class or of a superclass that declares the method wins. The
        // class's own method is the last resort, and invoking it can fail when the class is not
        // public.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> face : type.getInterfaces()) {
                try { return face.getMethod(name); } catch (NoSuchMethodException ignored) { }
            }
        }
        return target.getClass().getMethod(name);
    }
}
