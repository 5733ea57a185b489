// Stand-in for Xaero's World Map screen (NeoForge 1.21.1): draws its texts from inside this class, as the mod does.
package xaero.map.gui;

import java.util.function.Supplier;

public final class GuiMap {
    private GuiMap() {}

    /** Draws a text with this screen on the call stack. */
    public static <T> T draw(Supplier<T> text) { return text.get(); }
}
