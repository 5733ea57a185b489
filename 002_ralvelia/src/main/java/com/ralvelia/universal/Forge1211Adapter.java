/*
 * Reaches the game's pack classes only by reflection: each method resolves them by name through
 * the given loader and builds, reads or registers one value. The helpers yield values such as a
 * text component, an enum constant, a static field or a path-based resources supplier. createPack
 * joins such values into a pack read from the resources' metadata, and addRepositorySource offers
 * a pack to an event. Nothing is cached or caught, so every call looks its classes up again and
 * any failed lookup ends the call with its exception.
 */
package com.ralvelia.universal;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The game calls of the Forge 1.21.1 pack route. HeapFilteredForge1211Pack looks these methods up
 * by name, and every game class is resolved by name through the loader it passes in.
 */
final class Forge1211Adapter {
    private Forge1211Adapter() {
    }

    /**
     * Uses the supplier's public constructor that takes one Path; the true argument to forName
     * runs the class's static initialiser before use.
     */
    static Object createResourcesSupplier(ClassLoader loader, Path root) throws Exception {
        return Class.forName("net.minecraft.server.packs.PathPackResources$PathResourcesSupplier", true, loader)
            .getConstructor(Path.class).newInstance(root);
    }

    /**
     * literal is static, so invoke gets null as its receiver.
     */
    static Object literalComponent(ClassLoader loader, String text) throws Exception {
        return Class.forName("net.minecraft.network.chat.Component", true, loader)
            .getMethod("literal", String.class).invoke(null, text);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object enumConstant(ClassLoader loader, String className, String name) throws Exception {
        Class<?> type = Class.forName(className, true, loader);
        // asSubclass throws ClassCastException when the named class is not an enum, and valueOf
        // throws IllegalArgumentException for an unknown constant name.
        return Enum.valueOf((Class<Enum>) type.asSubclass(Enum.class), name);
    }

    static Object staticField(ClassLoader loader, String className, String name) throws Exception {
        // getField sees public fields only, inherited ones too; get(null) reads the field as
        // static.
        return Class.forName(className, true, loader).getField(name).get(null);
    }

    /**
     * Pack.readMetaAndCreate(PackLocationInfo, ResourcesSupplier, PackType, PackSelectionConfig):
     * the pack is required and fixed at the given position. Null when the resources have no
     * pack.mcmeta.
     */
    static Object createPack(ClassLoader loader, Object packType, Object title, Object resources, Object position, Object source) throws Exception {
        Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component", true, loader);
        Class<?> packSourceClass = Class.forName("net.minecraft.server.packs.repository.PackSource", true, loader);
        Class<?> positionClass = Class.forName("net.minecraft.server.packs.repository.Pack$Position", true, loader);
        // The id is fixed, so every pack built here carries the same id; the last argument is an
        // empty Optional.
        Object packInfo = Class.forName("net.minecraft.server.packs.PackLocationInfo", true, loader)
            .getConstructor(String.class, componentClass, packSourceClass, Optional.class)
            .newInstance("ralvelia_heap_1211", title, source, Optional.empty());
        // Argument order is boolean, Position, boolean; both flags are passed as true.
        Object packConfig = Class.forName("net.minecraft.server.packs.PackSelectionConfig", true, loader)
            .getConstructor(boolean.class, positionClass, boolean.class)
            .newInstance(true, position, true);
        Class<?> packClass = Class.forName("net.minecraft.server.packs.repository.Pack", true, loader);
        // The method is picked by name and parameter count, not by exact types, and the first
        // public match in getMethods order is used.
        for (Method candidate : packClass.getMethods()) {
            if ("readMetaAndCreate".equals(candidate.getName()) && candidate.getParameterCount() == 4) {
                // A static call: the receiver is null and the arguments go as info, resources,
                // type, config.
                return candidate.invoke(null, packInfo, resources, packType, packConfig);
            }
        }
        throw new NoSuchMethodException("Pack.readMetaAndCreate/4");
    }

    /**
     * Hands the pack to the event through a RepositorySource proxy: each loadPacks call gives the
     * same pack to the repository's consumer.
     */
    @SuppressWarnings("unchecked")
    static void addRepositorySource(Object event, ClassLoader loader, Object pack) throws Exception {
        Class<?> sourceClass = Class.forName("net.minecraft.server.packs.repository.RepositorySource", true, loader);
        // Looked up by exact parameter type on the event's runtime class, so it must be a public
        // method taking RepositorySource.
        Method add = event.getClass().getMethod("addRepositorySource", sourceClass);
        // The proxy is defined in the game's loader and implements only RepositorySource, whose
        // calls all land in this handler.
        Object source = Proxy.newProxyInstance(loader, new Class<?>[] { sourceClass },
            (proxy, method, arguments) -> {
                // Each loadPacks call passes the same pack object to its one argument, the
                // consumer.
                if ("loadPacks".equals(method.getName()) && arguments != null && arguments.length == 1) {
                    ((Consumer<Object>) arguments[0]).accept(pack);
                    return null;
                }
                // Object methods reach the handler too: toString gives a fixed label, and hashCode
                // and equals use identity, so the proxy behaves consistently in hash-based
                // collections.
                if ("toString".equals(method.getName())) {
                    return "RalveLiaForge1211RepositorySource";
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == arguments[0];
                }
                // Any other method does nothing and returns null.
                return null;
            });
        add.invoke(event, source);
    }
}
