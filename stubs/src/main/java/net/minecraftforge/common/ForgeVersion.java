// Stand-in for Forge 1.12.2's version constants: the game version, settable here to play other games.
package net.minecraftforge.common;

public final class ForgeVersion {
    public static String mcVersion = "1.12.2";

    private ForgeVersion() {}
}
