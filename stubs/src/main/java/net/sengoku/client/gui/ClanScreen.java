// Stand-in for Sengoku's clan screen (Fabric): draws its texts from inside this class, as the mod does.
package net.sengoku.client.gui;

import java.util.function.Supplier;

public final class ClanScreen {
    private ClanScreen() {}

    /** Draws a text with this screen on the call stack. */
    public static <T> T draw(Supplier<T> text) { return text.get(); }
}
