/*
 * Runs RalveLiaMixinPlugin as the mixin system would: onLoad, then shouldApplyMixin for each of
 * five mixin names, then postApply for those accepted, and compares the accept pattern with a bit
 * string per game version. Each case can first launch the loader stub with a version, which the
 * plugin then sees. Standard output is captured to check that each step was logged.
 */
package com.ralvelia.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

class RalveLiaMixinPluginTest {
    /**
     * Order matters: the nth character of each expected bit string is the decision for the nth
     * name here.
     */
    private static final List<String> MIXINS = List.of("r.v1211.ChatScreenMixin", "r.GuiGraphicsStringMixin",
            "r.FontStringMixin", "r.ElementaUITextMixin", "r.ItemTooltipMixin");

    /** The version is cached once found: each case gets the mod and the loader in a fresh class loader, as in a new game. */
    @ParameterizedTest
    @CsvSource({"1.21.1, 11110", "1.20.1, 01111", ", 01111", "1.19.2, 00000", "1.21.10, 00000"})
    void picksMixinsByVersionAndLogsEachStep(String version, String expected) throws Exception {
        // Both the mod's and the loader's code locations are given so the child loader can define
        // its own copies of both.
        URL[] urls = {RalveLiaMixinPlugin.class.getProtectionDomain().getCodeSource().getLocation(),
                FMLLoader.class.getProtectionDomain().getCodeSource().getLocation()};
        ClassLoader game = new URLClassLoader(urls, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes outside the mod and the loader package go to the parent as usual; these
                // two are defined afresh, child first, so the cached version starts empty in every
                // case.
                if (!name.startsWith("com.ralvelia.") && !name.startsWith("net.neoforged.fml.loading.")) {
                    return super.loadClass(name, resolve);
                }
                // The per-name lock plus findLoadedClass keep the same class from being defined
                // twice, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        // A null version, from the empty CSV cell, skips launch; its expected bits equal those of
        // 1.20.1.
        if (version != null) {
            game.loadClass(FMLLoader.class.getName()).getMethod("launch", String.class).invoke(null, version);
        }
        IMixinConfigPlugin plugin = (IMixinConfigPlugin) game.loadClass(RalveLiaMixinPlugin.class.getName())
                .getConstructor().newInstance();
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The log goes to standard output, so it is swapped for a buffer and restored in the
        // finally block even if a call throws.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        StringBuilder applied = new StringBuilder();
        try {
            plugin.onLoad("com.ralvelia.mixin");
            for (String mixin : MIXINS) {
                boolean apply = plugin.shouldApplyMixin("net.minecraft.T", mixin);
                applied.append(apply ? '1' : '0');
                // postApply runs only for accepted mixins, which the log check below relies on.
                if (apply) plugin.postApply("net.minecraft.T", null, mixin, null);
            }
        } finally {
            System.setOut(console);
        }
        assertEquals(expected, applied.toString());
        String out = log.toString(StandardCharsets.UTF_8);
        assertTrue(out.contains("[RalveLia legacy] config loaded package=com.ralvelia.mixin"), out);
        for (int i = 0; i < MIXINS.size(); i++) {
            boolean apply = expected.charAt(i) == '1';
            assertTrue(out.contains("decision apply=" + apply + " mixin=" + MIXINS.get(i) + " target=net.minecraft.T"), out);
            // assertEquals rather than assertTrue, so a rejected mixin must also not log an
            // applied line.
            assertEquals(apply, out.contains("applied mixin=" + MIXINS.get(i) + " target=net.minecraft.T"), out);
        }
    }
}
