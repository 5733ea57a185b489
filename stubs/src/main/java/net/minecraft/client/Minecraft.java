// Stand-in for the game client (net.minecraft.client.Minecraft): one instance answering both the
// 1.12.2 (SRG) and the 1.20+ (Mojang) language chains, with the language a test or the example selects.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.language.LanguageManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public ClientLevel level;
    private final LanguageManager languageManager = new LanguageManager(options);
    private volatile Thread gameThread = Thread.currentThread();

    public static Minecraft getInstance() { return INSTANCE; }

    public LanguageManager getLanguageManager() { return languageManager; }

    /** True on the thread that runs the client; a test or the example makes its own thread the client's. */
    public boolean isSameThread() { return Thread.currentThread() == gameThread; }

    /**
     * The game has no such setter; its game thread is fixed when the client starts.
     */
    public void setGameThread(Thread thread) { gameThread = thread; }

    // 1.12.2 SRG names: Minecraft.getMinecraft() and getLanguageManager().
    public static Minecraft func_71410_x() { return INSTANCE; }

    public LanguageManager func_135016_M() { return languageManager; }
}
