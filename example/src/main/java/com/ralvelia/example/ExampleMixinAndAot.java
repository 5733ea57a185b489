/*
 * Shows the Mixin config plugin and the AOT runtime bridge at work. For each NeoForge version, and
 * once with none launched, it builds a new child-first class loader and launches FMLLoader there
 * if a version is given. It then creates the config plugin in that loader and asks it about three
 * mixin names for the Font target, calling postApply for each one it accepts. Afterwards it passes
 * styled and plain texts, calls made from two different callers, and two item tooltips to
 * AotRuntimeBridge, and prints each result.
 */
package com.ralvelia.example;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import com.ralvelia.fabric.AotRuntimeBridge;
import com.ralvelia.mixin.RalveLiaMixinPlugin;
import daot.AddonCode;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.text.Style;
import net.minecraft.text.Text;
import net.neoforged.fml.loading.FMLLoader;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

/** Mixin asks the config plugin which mixins to apply. The patched AOT addon calls its hooks. */
final class ExampleMixinAndAot {
    private ExampleMixinAndAot() {}

    static void run() throws Exception {
        Example.section("Mixin config plugin (its log lines go through the Mixin service)");
        // The mod caches the version it finds, so each launch gets the mod and the loaders in a
        // class loader of its own, as a new game would.
        for (String version : new String[]{"1.21.1", "1.20.1", null, "1.19.2"}) {
            System.out.println("-- NeoForge " + (version == null ? "not launched (version unknown)" : version));
            ClassLoader game = freshGame();
            // The reflective call reaches the FMLLoader copy defined in this loader, which is the
            // copy the plugin created there sees. A direct FMLLoader.launch call would set the
            // parent's copy instead.
            if (version != null) game.loadClass(FMLLoader.class.getName()).getMethod("launch", String.class).invoke(null, version);
            // The cast works because org.spongepowered is outside the prefixes freshGame defines
            // itself, so the interface comes from the parent loader on both sides.
            IMixinConfigPlugin plugin = (IMixinConfigPlugin) game.loadClass(RalveLiaMixinPlugin.class.getName())
                    .getConstructor().newInstance();
            // The calls follow Mixin's own order: onLoad once, then shouldApplyMixin per mixin,
            // and postApply only for mixins that were accepted.
            plugin.onLoad("com.ralvelia.mixin");
            for (String mixin : new String[]{"r.v1211.ChatScreenMixin", "r.FontStringMixin", "r.ItemTooltipMixin"}) {
                if (plugin.shouldApplyMixin("net.minecraft.client.gui.Font", mixin)) {
                    plugin.postApply("net.minecraft.client.gui.Font", null, mixin, null);
                }
            }
        }

        Example.section("AOT addon texts");
        Style bold = Style.EMPTY.withBold(true);
        show("overlay feedback", AotRuntimeBridge.translateOverlay(
                Text.literal("The nape is hardened — your blade can't cut it!").setStyle(bold)));
        show("overlay critical", AotRuntimeBridge.translateOverlay(Text.literal("Critical hit! x2.5").setStyle(bold)));
        show("overlay other", AotRuntimeBridge.translateOverlay(Text.literal("Thunder Spear")));
        show("overlay empty", AotRuntimeBridge.translateOverlay(Text.literal("")));
        show("chat blood", AotRuntimeBridge.translateChat(Text.literal("You have inherited Reiss blood.")));
        show("chat other", AotRuntimeBridge.translateChat(Text.literal("Critical hit! x2.5")));
        // The same text is asked once from this class and once from inside daot.AddonCode.call, so
        // the two lines show whether the calling class changes the result.
        show("game caller", AotRuntimeBridge.translateIfAotCaller(Text.literal("Not a deep enough slice!")));
        show("daot caller", AddonCode.call(() -> AotRuntimeBridge.translateIfAotCaller(Text.literal("Not a deep enough slice!"))));
        show("daot string", AddonCode.call(() -> AotRuntimeBridge.translateStringIfAotCaller("Gas: 75%")));
        for (String key : new String[]{"item.dannys-aot.odm_gear", "item.minecraft.elytra"}) {
            // A new mutable list is built for each item key, because rewriteTooltip is handed the
            // list and the printed result is read back from that same list.
            List<Object> lines = new ArrayList<>(List.of(Text.literal("ODM Gear"), Text.literal("Gas: 75%")));
            AotRuntimeBridge.rewriteTooltip(new ItemStack(new Item(key)), lines);
            show("tooltip " + key, lines);
        }
    }

    /**
     * Names under the four prefixes are defined from the two code locations in this loader itself,
     * so each call gets new copies with fresh static state; all other names go to the parent. A
     * name under those prefixes that neither location holds throws ClassNotFoundException instead
     * of falling back to the parent.
     */
    private static ClassLoader freshGame() {
        // Each URL is the jar or folder the given class was loaded from.
        URL[] urls = {RalveLiaMixinPlugin.class.getProtectionDomain().getCodeSource().getLocation(),
                FMLLoader.class.getProtectionDomain().getCodeSource().getLocation()};
        return new URLClassLoader(urls, ExampleMixinAndAot.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("com.ralvelia.") && !name.startsWith("net.neoforged.fml.loading.")
                        && !name.startsWith("net.minecraftforge.fml.loading.") && !name.startsWith("net.fabricmc.loader.api.")) {
                    return super.loadClass(name, resolve);
                }
                // Checking findLoadedClass under the class-loading lock returns the class already
                // defined, since defining the same name twice in one loader throws LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
    }

    private static void show(String label, Object value) {
        System.out.println("  " + label + ": " + value);
    }
}
