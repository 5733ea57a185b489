/*
 * Runs the Forge 1.12.2 core plugin. It asks the plugin for its transformer class names after a
 * server launch and again after a client launch, then creates the first client transformer. The
 * bytes of the GuiCardInfo class file go through that transformer, and a one-off class loader
 * defines a class from the result. An unchanged and a transformed GuiCardInfo are then compared
 * through reflection in two languages. Last, it checks whether a two-byte array that the
 * transformer cannot read as a class comes back as the very same array.
 */
package com.ralvelia.example;

import java.io.InputStream;
import java.util.Arrays;

import com.pixelmonmod.tcg.api.card.CardType;
import com.pixelmonmod.tcg.client.gui.GuiCardInfo;
import com.ralvelia.legacy1122.RalveLiaLegacy1122CorePlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.common.ForgeVersion;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.Side;

/** Forge 1.12.2 asks the core plugin for its transformer and loads a Pixelmon class through it. */
final class ExampleLegacy1122 {
    private ExampleLegacy1122() {}

    static void run() throws Exception {
        Example.section("Forge 1.12.2 core plugin");
        IFMLLoadingPlugin plugin = new RalveLiaLegacy1122CorePlugin();
        ForgeVersion.mcVersion = "1.12.2";
        FMLLaunchHandler.launch(Side.SERVER);
        // The server answer is printed before the client launch, so the two lines show what each
        // side is given for the same plugin instance.
        System.out.println("server transformers: " + Arrays.toString(plugin.getASMTransformerClass()));
        FMLLaunchHandler.launch(Side.CLIENT);
        String[] transformers = plugin.getASMTransformerClass();
        System.out.println("client transformers: " + Arrays.toString(transformers));

        Example.section("Pixelmon class through the transformer");
        // This needs at least one name in the client list; an empty array makes transformers[0]
        // throw ArrayIndexOutOfBoundsException.
        IClassTransformer transformer = (IClassTransformer) Class.forName(transformers[0]).getConstructor().newInstance();
        final String name = GuiCardInfo.class.getName();
        byte[] original;
        // The resource path is built from the binary name; for example
        // com.pixelmonmod.tcg.client.gui.GuiCardInfo becomes
        // /com/pixelmonmod/tcg/client/gui/GuiCardInfo.class.
        try (InputStream input = ExampleLegacy1122.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) { original = input.readAllBytes(); }
        final byte[] rewritten = transformer.transform(name, name, original);
        // LaunchClassLoader's part: define the class from the transformed bytes.
        Class<?> transformed = new ClassLoader(ExampleLegacy1122.class.getClassLoader()) {
            // Only the one name is defined from the rewritten bytes; every other class, CardType
            // included, comes from the parent loader. That way the transformed typeLine takes the
            // same CardType constants as the unchanged one.
            @Override protected Class<?> loadClass(String wanted, boolean resolve) throws ClassNotFoundException {
                return wanted.equals(name) ? defineClass(name, rewritten, 0, rewritten.length) : super.loadClass(wanted, resolve);
            }
        }.loadClass(name);
        // The two objects share a class name but come from different loaders, so they are
        // different classes, which is why texts works through reflection rather than a cast.
        Object before = new GuiCardInfo(), after = transformed.getConstructor().newInstance();
        String[] languages = {"ja_jp", "en_us"};
        for (int index = 0; index < languages.length; index++) {
            if (index > 0) Thread.sleep(2100); // the client language is re-read at most every 2000 ms
            Minecraft.getInstance().getLanguageManager().setSelected(languages[index]);
            System.out.println(languages[index] + " before: " + texts(before));
            System.out.println(languages[index] + " after:  " + texts(after));
        }
        byte[] broken = {(byte) 0xca, (byte) 0xfe};
        // The == compares references, so true means the transformer returned the exact array it
        // was given, not an equal copy.
        System.out.println("unreadable Pixelmon class comes back as the same bytes: " + (transformer.transform("com.pixelmonmod.Broken", "com.pixelmonmod.Broken", broken) == broken));
    }

    /**
     * Methods are looked up on the object's own class, so one helper serves both copies of
     * GuiCardInfo. It lists title(), costLine(3) and typeLine for BASIC and STAGE1.
     */
    private static String texts(Object screen) throws Exception {
        Class<?> type = screen.getClass();
        return Arrays.asList(type.getMethod("title").invoke(screen), type.getMethod("costLine", int.class).invoke(screen, 3),
                type.getMethod("typeLine", CardType.class).invoke(screen, CardType.BASIC), type.getMethod("typeLine", CardType.class).invoke(screen, CardType.STAGE1)).toString();
    }
}
