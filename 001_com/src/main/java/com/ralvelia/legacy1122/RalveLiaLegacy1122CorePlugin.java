/*
 * Forge loading plugin that offers its class transformer only on a 1.12.2 client where it has not
 * been switched off. getASMTransformerClass asks enabled, which checks the system property, then
 * the Minecraft version read from ForgeVersion, then the launch side, logging the reason whenever
 * it stops. The other loading-plugin hooks are left empty.
 */
package com.ralvelia.legacy1122;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * The exclusions keep this plugin and the transformer class themselves out of class
 * transformation.
 */
@IFMLLoadingPlugin.Name("RalveLia Legacy 1.12.2")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1101)
@IFMLLoadingPlugin.TransformerExclusions({"com.ralvelia.legacy1122.RalveLiaLegacy1122CorePlugin", "com.ralvelia.legacy1122.PixelmonHardcodedTransformer"})
public final class RalveLiaLegacy1122CorePlugin implements IFMLLoadingPlugin {
    // Prefix for the log lines written by this class and by PixelmonHardcoded.
    static final String LOG = "[RalveLia/1.12.2] ";

    // An empty array registers no transformer.
    @Override public String[] getASMTransformerClass() { return enabled() ? new String[] {"com.ralvelia.legacy1122.PixelmonHardcodedTransformer"} : new String[0]; }
    @Override public String getModContainerClass() { return null; }
    @Override public String getSetupClass() { return null; }
    @Override public void injectData(Map<String, Object> data) { }
    @Override public String getAccessTransformerClass() { return null; }

    static boolean enabled() {
        String override = System.getProperty("ralvelia.legacy.pixelmon");
        // Only "false" in any case, or "0", disables the plugin; any other value lets the
        // remaining checks run.
        if (override != null && ("false".equalsIgnoreCase(override) || "0".equals(override))) {
            System.out.println(LOG + "Pixelmon hardcoded translation disabled by -Dralvelia.legacy.pixelmon=" + override);
            return false;
        }
        String version = minecraftVersion();
        if (!"1.12.2".equals(version)) {
            System.out.println(LOG + "Pixelmon hardcoded translation skipped: Minecraft " + version);
            return false;
        }
        if (!isClient()) {
            System.out.println(LOG + "Pixelmon hardcoded translation skipped: not a client");
            return false;
        }
        return true;
    }

    private static String minecraftVersion() {
        try {
            // The class is loaded without initialization, and any failure yields "unknown", which
            // then fails the version check.
            Class<?> forgeVersion = Class.forName("net.minecraftforge.common.ForgeVersion", false, RalveLiaLegacy1122CorePlugin.class.getClassLoader());
            return String.valueOf(forgeVersion.getField("mcVersion").get(null));
        } catch (Throwable ignored) {
            return "unknown";
        }
    }

    private static boolean isClient() {
        try {
            Class<?> launch = Class.forName("net.minecraftforge.fml.relauncher.FMLLaunchHandler", false, RalveLiaLegacy1122CorePlugin.class.getClassLoader());
            Object side = launch.getMethod("side").invoke(null);
            // A null side falls through to the resource check below.
            if (side != null) return "CLIENT".equals(String.valueOf(side));
        } catch (Throwable ignored) {
        }
        ClassLoader loader = RalveLiaLegacy1122CorePlugin.class.getClassLoader();
        // Falls back to whether the client launcher class is on the class path; with no loader the
        // answer is false.
        return loader != null && loader.getResource("net/minecraft/client/main/Main.class") != null;
    }
}
