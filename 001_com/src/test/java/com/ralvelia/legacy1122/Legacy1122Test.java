/*
 * Checks that the core plugin hands over PixelmonHardcodedTransformer only on a 1.12.2 client,
 * that a transformed Pixelmon GUI class follows the client language, and how PixelmonHardcoded
 * loads its rule table. Each class under test is defined from its own bytes in a throwaway class
 * loader and then driven by reflection.
 */
package com.ralvelia.legacy1122;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;

import com.pixelmonmod.tcg.api.card.CardType;
import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.common.ForgeVersion;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.Test;

class Legacy1122Test {
    static final String GUI = "com.pixelmonmod.tcg.client.gui.GuiCardInfo";

    /**
     * Each refusal case changes one condition from a passing setup, so each printed reason can be
     * matched to it: the property is cleared before the version case, and the version is set back
     * to 1.12.2 before the side case.
     */
    @Test void pluginHandsOverTheTransformerOnlyOnA1122Client() throws Exception {
        RalveLiaLegacy1122CorePlugin plugin = new RalveLiaLegacy1122CorePlugin();
        String[] names = plugin.getASMTransformerClass();
        assertEquals(1, names.length);
        assertInstanceOf(IClassTransformer.class, Class.forName(names[0]).getConstructor().newInstance());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The plugin prints its reasons to standard output, so that stream is captured here and
        // restored in the finally block even when an assertion fails.
        System.setOut(new PrintStream(log, true, UTF_8));
        try {
            System.setProperty("ralvelia.legacy.pixelmon", "false");
            assertEquals(0, plugin.getASMTransformerClass().length);
            System.clearProperty("ralvelia.legacy.pixelmon");
            ForgeVersion.mcVersion = "1.16.5";
            assertEquals(0, plugin.getASMTransformerClass().length);
            ForgeVersion.mcVersion = "1.12.2";
            FMLLaunchHandler.launch(Side.SERVER);
            assertEquals(0, plugin.getASMTransformerClass().length);
        } finally {
            System.setOut(out);
        }
        String reasons = log.toString(UTF_8);
        assertTrue(reasons.contains("-Dralvelia.legacy.pixelmon=false") && reasons.contains("Minecraft 1.16.5") && reasons.contains("not a client"), reasons);
    }

    @Test void transformedPixelmonClassFollowsTheClientLanguage() throws Exception {
        IClassTransformer transformer = new PixelmonHardcodedTransformer();
        // The transformed bytes go into a fresh loader because the test classpath already holds
        // the untransformed class; with en_us the English constants come back unchanged.
        Object screen = load(GUI, transformer.transform(GUI, GUI, bytes(GUI)), null).getConstructor().newInstance();
        Minecraft.getInstance().getLanguageManager().setSelected("en_us");
        assertEquals(List.of("Card Info", "Cost: 3", "Basic"), texts(screen));
        Thread.sleep(2100); // the language is re-read at most every 2000 ms
        Minecraft.getInstance().getLanguageManager().setSelected("ja_jp");
        assertEquals(List.of("カード情報", "コスト：3", "たね"), texts(screen));

        byte[] other = bytes("net.minecraft.client.Minecraft"), broken = {1, 2, 3};
        // assertSame checks identity: a class outside com.pixelmonmod. is returned without
        // parsing, and bytes that ClassReader cannot read under that prefix hit the catch and come
        // back as the same array.
        assertSame(other, transformer.transform("net.minecraft.client.Minecraft", "net.minecraft.client.Minecraft", other));
        assertSame(broken, transformer.transform("com.pixelmonmod.Broken", "com.pixelmonmod.Broken", broken));
    }

    @Test void ruleLoaderRejectsBadTablesAndMatchesPrefixesInFileOrder() throws Exception {
        String hardcoded = PixelmonHardcoded.class.getName();
        // One bad row means no rules load at all: here the second row's English column is empty,
        // and on the next line two rows share prefix and English but give different translations.
        assertEquals(0, load(hardcoded, bytes(hardcoded), "a\tb\tc\nx\t\ty\n").getMethod("ruleCount").invoke(null));
        assertEquals(0, load(hardcoded, bytes(hardcoded), "a\tb\tc\na\tb\td\n").getMethod("ruleCount").invoke(null));
        Method rule = load(hardcoded, bytes(hardcoded), "# note\ncom.pixelmonmod.gui.*\tOK\tfirst\ncom.pixelmonmod.*\tOK\tsecond\n"
                + "com.pixelmonmod.*\tBack\tback\ncom.pixelmonmod.gui\tExit\texit\n").getMethod("translationFor", String.class, String.class);
        // Rows are tried in file order, so com.pixelmonmod.gui.Pc takes the narrower gui.* row's
        // "first", while battle.Menu misses that row and falls through to the broader one.
        assertEquals("first", rule.invoke(null, "com.pixelmonmod.gui.Pc", "OK"));
        assertEquals("second", rule.invoke(null, "com.pixelmonmod.battle.Menu", "OK"));
        assertEquals("back", rule.invoke(null, "com.pixelmonmod.gui.Pc", "Back"));
        // A pattern without the trailing .* does not cover com.pixelmonmod.gui.Pc, so Exit has no
        // rule here and gives null.
        assertNull(rule.invoke(null, "com.pixelmonmod.gui.Pc", "Exit"));
    }

    static List<Object> texts(Object screen) throws Exception {
        Class<?> type = screen.getClass();
        return List.of(type.getMethod("title").invoke(screen), type.getMethod("costLine", int.class).invoke(screen, 3),
                type.getMethod("typeLine", CardType.class).invoke(screen, CardType.BASIC));
    }

    static byte[] bytes(String className) throws Exception {
        try (InputStream input = Legacy1122Test.class.getResourceAsStream("/" + className.replace('.', '/') + ".class")) { return input.readAllBytes(); }
    }

    /** A fresh class loader defining that class from the bytes, and serving the rules (when given) as the rule resource. */
    static Class<?> load(String name, byte[] code, String rules) throws Exception {
        return new ClassLoader(Legacy1122Test.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String wanted, boolean resolve) throws ClassNotFoundException {
                // Overriding loadClass rather than findClass defines the named class here even
                // though the parent could load it, since parent-first delegation would return the
                // classpath copy.
                return wanted.equals(name) ? defineClass(name, code, 0, code.length) : super.loadClass(wanted, resolve);
            }

            @Override public InputStream getResourceAsStream(String resource) {
                return rules != null && resource.equals(PixelmonHardcoded.RULE_RESOURCE) ? new ByteArrayInputStream(rules.getBytes(UTF_8)) : super.getResourceAsStream(resource);
            }
        }.loadClass(name);
    }
}
