// Stand-in for Forge 1.12.2's launch handler: the physical side the game was launched as.
package net.minecraftforge.fml.relauncher;

public final class FMLLaunchHandler {
    private static Side side = Side.CLIENT;

    private FMLLaunchHandler() {}

    public static Side side() { return side; }

    /** What the launcher does at start: a client or a dedicated server. */
    public static void launch(Side launched) { side = launched; }
}
