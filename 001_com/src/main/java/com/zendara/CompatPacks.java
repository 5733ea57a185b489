/*
 * Adds a bundled resource pack to the client's pack list on Forge 1.16.5, later Forge and
 * NeoForge, using only reflection so one build can run against each. registerForge and
 * registerNeoForge subscribe through listen to the loader's setup or pack-finder event. The
 * handler then hands the game either a native pack through NeoForge's helper or a proxy finder
 * built by finder. That finder calls createPack, whose lazy supplier calls fileResources, which
 * writes the zip to disk through materialize before opening it. Failures inside event handlers go
 * to Environment.fail rather than escaping the event.
 */
package com.zendara;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class CompatPacks {
    private CompatPacks() {}

    /**
     * Scans the public addListener overloads of the named bus type and invokes the first one whose
     * every parameter can be filled: Class gets eventType, a Consumer gets handler, boolean gets
     * false, and an enum gets its NORMAL constant. An overload must take both a Class and a
     * Consumer. Because getMethods has no fixed order, several fitting overloads may be picked
     * differently between runs.
     */
    public static void listen(Object bus, String busName, Class<?> eventType, Consumer<Object> handler) throws Exception {
        for (Method method : Environment.type(busName).getMethods()) {
            if (!method.getName().equals("addListener")) continue;
            Class<?>[] parameters = method.getParameterTypes();
            Object[] arguments = new Object[parameters.length];
            boolean classBound = false, consumerBound = false, resolved = true;
            for (int index = 0; index < parameters.length; index++) {
                if (parameters[index] == Class.class) { arguments[index] = eventType; classBound = true; }
                else if (Consumer.class.isAssignableFrom(parameters[index])) { arguments[index] = handler; consumerBound = true; }
                else if (parameters[index] == boolean.class) arguments[index] = false;
                else if (parameters[index].isEnum()) {
                    arguments[index] = Environment.enumValue(parameters[index], "NORMAL");
                    // A missing NORMAL constant rules the overload out.
                    resolved &= arguments[index] != null;
                } else resolved = false;
            }
            if (resolved && classBound && consumerBound) { method.invoke(bus, arguments); return; }
        }
        // Thrown when no overload fits.
        throw new NoSuchMethodException("Explicit event-class listener on " + busName);
    }

    /**
     * Version 1.16.5 subscribes to client setup and defers register16 through enqueueWork; any
     * other version subscribes to AddPackFindersEvent and adds a finder with legacy false. Only
     * the subscription happens here; pack registration runs later, when the event fires.
     */
    public static void registerForge(Object bus, final String version, final String profile) throws Exception {
        if ("1.16.5".equals(version)) listen(bus, "net.minecraftforge.eventbus.api.IEventBus", Environment.type("net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent"), new Consumer<Object>() {
            @Override public void accept(Object event) {
                // Failures inside the deferred task are caught and reported under the pack label
                // instead of escaping the work queue.
                Runnable task = new Runnable() { @Override public void run() { try { register16(profile); } catch (Throwable thrown) { Environment.fail("Forge 1.16.5 pack", thrown); } } };
                try { Environment.call(event, "enqueueWork", task); } catch (Throwable thrown) { Environment.fail("Forge 1.16.5 setup", thrown); }
            }
        }); else listen(bus, "net.minecraftforge.eventbus.api.IEventBus", Environment.type("net.minecraftforge.event.AddPackFindersEvent"), new Consumer<Object>() {
            @Override public void accept(Object event) { try { registerFinder(event, profile, false); } catch (Throwable thrown) { Environment.fail("Forge embedded pack", thrown); } }
        });
        Environment.log("registered Forge selector " + profile);
    }

    public static void registerNeoForge(Object bus, String version, final String profile) throws Exception {
        listen(bus, "net.neoforged.bus.api.IEventBus", Environment.type("net.neoforged.neoforge.event.AddPackFindersEvent"), new Consumer<Object>() {
            @Override public void accept(Object event) { try { registerNeoFinder(event, profile); } catch (Throwable thrown) { Environment.fail("NeoForge embedded pack", thrown); } }
        });
        Environment.log("registered NeoForge selector " + profile);
    }

    /**
     * Uses the first public six-parameter addPackFinders whose second parameter type has a
     * CLIENT_RESOURCES constant. It passes an id in namespace ralvelia, a display title, a builtin
     * source, true and the TOP constant; for example, profile "base" gives the path
     * "resourcepacks/base".
     */
    private static void registerNeoFinder(Object event, String profile) throws Exception {
        for (Method method : event.getClass().getMethods()) {
            if (!method.getName().equals("addPackFinders") || method.getParameterTypes().length != 6) continue;
            Class<?>[] parameters = method.getParameterTypes();
            Object packType = Environment.enumValue(parameters[1], "CLIENT_RESOURCES");
            // Overloads whose pack-type parameter lacks CLIENT_RESOURCES are skipped rather than
            // failing.
            if (packType == null) continue;
            Object id = Environment.identifier(parameters[0], "ralvelia", "resourcepacks/" + profile);
            Object title = Environment.component(parameters[2], "RalveLia 1.8.0 日本語補完");
            Object source = Environment.builtin(parameters[3]);
            Object priority = Environment.enumValue(parameters[5], "TOP");
            method.invoke(event, id, packType, title, source, Boolean.TRUE, priority);
            Environment.log("selected " + profile + " through native NeoForge pack helper");
            return;
        }
        throw new NoSuchMethodException("NeoForge AddPackFindersEvent.addPackFinders/6");
    }

    private static void registerFinder(Object event, String profile, boolean legacy) throws Exception {
        Object type = Environment.call(event, "getPackType");
        // Events for any other pack type, or a non-enum result, are ignored, so the pack is
        // offered only to client resources.
        if (!(type instanceof Enum) || !((Enum<?>) type).name().equals("CLIENT_RESOURCES")) return;
        Method addSource = event.getClass().getMethod("addRepositorySource", Environment.type("net.minecraft.server.packs.repository.RepositorySource"));
        // The parameter type is read back from the found method, so the proxy implements exactly
        // the type the event accepts.
        Class<?> sourceType = addSource.getParameterTypes()[0];
        addSource.invoke(event, finder(sourceType, profile, legacy));
    }

    private static void register16(String profile) throws Exception {
        // Reads the static pack list through a private field; if the list has not been set yet,
        // this throws instead of registering.
        Field field = Environment.type("net.minecraftforge.fml.packs.ResourcePackLoader").getDeclaredField("resourcePackList");
        field.setAccessible(true);
        Object packList = field.get(null);
        if (packList == null) throw new IllegalStateException("ResourcePackLoader.resourcePackList is not initialized");
        Class<?> finderType = Environment.type("net.minecraft.resources.IPackFinder");
        Object finder = finder(finderType, profile, true);
        for (Method method : packList.getClass().getMethods()) {
            // Only a one-parameter method taking exactly the finder type qualifies, and the first
            // one found receives the proxy.
            if (method.getParameterTypes().length != 1 || method.getParameterTypes()[0] != finderType) continue;
            method.invoke(packList, finder);
            Environment.log("selected " + profile + " through native 1.16.5 finder");
            return;
        }
        throw new NoSuchMethodException("ResourcePackList.addPackFinder");
    }

    /**
     * The proxy implements whatever single-method finder interface is given. The first argument
     * must be the pack consumer; an optional second argument is passed to createPack as the
     * pack factory.
     */
    public static Object finder(Class<?> finderType, final String profile, final boolean legacy) {
        return Proxy.newProxyInstance(finderType.getClassLoader(), new Class<?>[] { finderType }, new InvocationHandler() {
            @Override public Object invoke(Object instance, Method method, Object[] arguments) throws Throwable {
                // A dynamic proxy routes only these three Object methods through the handler;
                // hashCode and equals use identity.
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("toString")) return "RalveLiaEmbeddedFinder[" + profile + "]";
                    if (method.getName().equals("hashCode")) return System.identityHashCode(instance);
                    if (method.getName().equals("equals")) return instance == arguments[0];
                }
                // A wrong or missing first argument fails fast, with the method's signature in the
                // message, instead of causing a cast error.
                if (arguments == null || arguments.length < 1 || !(arguments[0] instanceof Consumer)) throw new UnsupportedOperationException(method.toString());
                Object packFactory = arguments.length > 1 ? arguments[1] : null;
                @SuppressWarnings("unchecked") Consumer<Object> consumer = (Consumer<Object>) arguments[0];
                // A fresh pack is built on every finder call, and a null result is treated as
                // rejected metadata.
                Object pack = createPack(profile, legacy, packFactory);
                if (pack == null) throw new IllegalStateException("Pack metadata rejected for " + profile);
                consumer.accept(pack);
                Environment.log("selected " + profile + " (required, top priority)");
                return null;
            }
        });
    }

    /**
     * Copies the bundled zip to config/ralvelia/embedded-packs, named by its SHA-256. The file is
     * rewritten only if it is absent or its bytes differ.
     */
    public static File materialize(String profile) throws Exception {
        String resource = "/META-INF/ralvelia/profiles/" + profile + ".zip";
        byte[] bytes;
        // The class-relative path starts with a slash, so it resolves from the root of the class
        // path.
        try (InputStream input = CompatPacks.class.getResourceAsStream(resource)) {
            if (input == null) throw new FileNotFoundException(resource);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384]; int read;
            while ((read = input.read(buffer)) >= 0) output.write(buffer, 0, read);
            bytes = output.toByteArray();
        }
        StringBuilder digest = new StringBuilder();
        // Each digest byte is masked to 0 to 255 and written as two lowercase hex digits; for
        // example, -1 becomes "ff", giving a 64-character hash in the name.
        for (byte value : MessageDigest.getInstance("SHA-256").digest(bytes)) digest.append(String.format("%02x", value & 0xff));
        // The directory is relative to the working directory and is created if absent.
        Path directory = Paths.get("config", "ralvelia", "embedded-packs"); Files.createDirectories(directory);
        Path target = directory.resolve(profile + "-" + digest + ".zip");
        // Because the name carries the content hash, an existing file normally matches already;
        // the byte comparison still catches a truncated or altered copy. Files with other hashes
        // are left in place.
        if (!Files.isRegularFile(target) || !Arrays.equals(Files.readAllBytes(target), bytes)) {
            // Writing a temporary file in the same directory and then moving it means no reader
            // sees a partly written zip. The atomic move is tried first, with a plain replace when
            // the file system refuses it. The finally removes the temporary file if the move did
            // not happen and does nothing after a successful one.
            Path temporary = Files.createTempFile(directory, profile + "-", ".tmp");
            try { Files.write(temporary, bytes); try { Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
                catch (AtomicMoveNotSupportedException unsupported) { Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING); } }
            finally { Files.deleteIfExists(temporary); }
        }
        return target.toFile();
    }

    /**
     * Materializes the zip before searching, so the file is written even if no constructor fits.
     * It uses the first public constructor whose parameters are all File, String or boolean, with
     * at least one File; String receives "ralvelia:<profile>" and boolean receives false.
     */
    private static Object fileResources(String profile, boolean legacy) throws Exception {
        Class<?> resourcesType = Environment.type(legacy ? "net.minecraft.resources.FilePack" : "net.minecraft.server.packs.FilePackResources");
        File file = materialize(profile);
        for (Constructor<?> constructor : resourcesType.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            Object[] arguments = new Object[parameters.length];
            boolean resolved = true, fileBound = false;
            for (int index = 0; index < parameters.length; index++) {
                if (parameters[index] == File.class) { arguments[index] = file; fileBound = true; }
                else if (parameters[index] == String.class) arguments[index] = "ralvelia:" + profile;
                else if (parameters[index] == boolean.class) arguments[index] = false;
                else resolved = false;
            }
            if (resolved && fileBound) return constructor.newInstance(arguments);
        }
        throw new NoSuchMethodException(resourcesType.getName() + " file constructor");
    }

    /**
     * Tries each public static method on the pack class that returns that class and takes at least
     * five parameters. It fills String with the pack id, boolean with true, a Supplier with a lazy
     * opener, a parameter accepting packFactory with it, an enum with a named constant, a text
     * component with the title and a pack source with the builtin one. Candidates with an
     * unfillable parameter or no Supplier are skipped.
     */
    public static Object createPack(String profile, boolean legacy, Object packFactory) throws Exception {
        Class<?> packClass = Environment.type(legacy ? "net.minecraft.resources.ResourcePackInfo" : "net.minecraft.server.packs.repository.Pack");
        ReflectiveOperationException last = null;
        for (Method method : packClass.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != packClass || method.getParameterTypes().length < 5) continue;
            Class<?>[] parameters = method.getParameterTypes();
            Object[] arguments = new Object[parameters.length];
            boolean resolved = true, supplierBound = false;
            for (int index = 0; index < parameters.length; index++) {
                Class<?> parameter = parameters[index]; String name = parameter.getName();
                if (parameter == String.class) arguments[index] = "ralvelia:" + profile;
                else if (parameter == boolean.class) arguments[index] = true;
                else if (Supplier.class.isAssignableFrom(parameter)) { arguments[index] = new Supplier<Object>() {
                    // The zip is materialized and opened only when the game calls get, and again
                    // on each call. A checked failure is rethrown unchecked because Supplier.get
                    // cannot declare it.
                    @Override public Object get() { try { return fileResources(profile, legacy); } catch (Exception exception) { throw new IllegalStateException(exception); } } };
                    supplierBound = true; }
                else if (packFactory != null && parameter.isInstance(packFactory)) arguments[index] = packFactory;
                else if (parameter.isEnum()) { arguments[index] = Environment.enumValue(parameter, "TOP", "CLIENT_RESOURCES"); resolved &= arguments[index] != null; }
                else if (name.endsWith("Component") || name.endsWith("ITextComponent")) arguments[index] = Environment.component(parameter, "RalveLia 1.8.0 日本語補完");
                else if (name.endsWith("PackSource") || name.endsWith("IPackNameDecorator")) arguments[index] = Environment.builtin(parameter);
                else resolved = false;
            }
            if (!resolved || !supplierBound) continue;
            // A failing invocation is remembered and the next candidate is tried, so only the last
            // failure appears in the final exception. A null return is passed back as is, and
            // finder then rejects it.
            try { return method.invoke(null, arguments); } catch (ReflectiveOperationException exception) { last = exception; }
        }
        throw new NoSuchMethodException("Native pack factory for " + packClass.getName() + "; last=" + last);
    }
}
