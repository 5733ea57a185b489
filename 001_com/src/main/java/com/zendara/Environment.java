package com.zendara;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

/** Reflective access to whichever loader and game classes are present, by name. */
public final class Environment {
    private Environment() {}

    public static Class<?> type(String name) throws ClassNotFoundException {
        // Initializes the class on lookup, using this class's loader.
        return Class.forName(name, true, Environment.class.getClassLoader());
    }

    /**
     * The constant of the first name the enum declares; null when none matches or the type is not
     * an enum.
     */
    public static Object enumValue(Class<?> type, String... names) {
        if (!type.isEnum()) return null;
        // Names are tried in argument order, so an earlier argument wins over a constant the enum
        // declares first.
        for (String name : names) {
            for (Object constant : type.getEnumConstants()) if (((Enum<?>) constant).name().equals(name)) return constant;
        }
        return null;
    }

    /** Invokes the first public method of that name whose parameters take the arguments. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        // getMethods includes inherited public methods in no fixed order, so when several
        // overloads fit, which one is picked is not fixed.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != args.length) continue;
            boolean fits = true;
            for (int index = 0; index < args.length; index++) {
                // Primitive parameters take their boxed values and never null.
                Class<?> parameter = method.getParameterTypes()[index];
                // wrap() turns a primitive type into its box, so an Integer 3 fits an int
                // parameter.
                fits &= args[index] == null ? !parameter.isPrimitive() : MethodType.methodType(parameter).wrap().returnType().isInstance(args[index]);
            }
            if (fits) return method.invoke(target, args);
        }
        // The message carries type, name and argument count, such as "Foo.bar/2".
        throw new NoSuchMethodException(target.getClass().getName() + "." + name + "/" + args.length);
    }

    public static void log(String message) {
        System.out.println("[RalveLia] " + message);
    }

    /** One line naming what failed and the innermost cause. */
    public static void fail(String what, Throwable thrown) {
        Throwable cause = thrown;
        while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
        System.err.println("[RalveLia] " + what + " failed: " + cause);
    }

    /** The type's static fromNamespaceAndPath or tryBuild, else its (String, String) constructor. */
    public static Object identifier(Class<?> type, String namespace, String path) throws Exception {
        for (String factory : new String[] {"fromNamespaceAndPath", "tryBuild"}) {
            // Only a missing factory falls through to the next; an exception thrown by invoke
            // propagates.
            try { return type.getMethod(factory, String.class, String.class).invoke(null, namespace, path); }
            catch (NoSuchMethodException ignored) { }
        }
        return type.getConstructor(String.class, String.class).newInstance(namespace, path);
    }

    /** The type's static literal(String), else its (String) constructor. */
    public static Object component(Class<?> type, String text) throws Exception {
        try { return type.getMethod("literal", String.class).invoke(null, text); }
        catch (NoSuchMethodException ignored) { return type.getConstructor(String.class).newInstance(text); }
    }

    /** BUILT_IN on later versions, BUILTIN on 1.16.5. */
    public static Object builtin(Class<?> type) throws Exception {
        try { return type.getField("BUILT_IN").get(null); }
        catch (NoSuchFieldException ignored) { return type.getField("BUILTIN").get(null); }
    }
}
