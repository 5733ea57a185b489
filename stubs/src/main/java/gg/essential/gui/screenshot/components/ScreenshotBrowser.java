// Stand-in for Essential's screenshot browser: draws its texts from inside this class, as the mod does.
package gg.essential.gui.screenshot.components;

import java.util.function.Supplier;

public final class ScreenshotBrowser {
    private ScreenshotBrowser() {}

    /** Draws a text with this screen on the call stack. */
    public static <T> T draw(Supplier<T> text) { return text.get(); }
}
