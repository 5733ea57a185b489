// Stand-in for FancyMenu's layer handler: the customization layer of each screen, by screen class.
package de.keksuccino.fancymenu.customization.layer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;

public final class ScreenCustomizationLayerHandler {
    private static final Map<String, ScreenCustomizationLayer> LAYERS = new HashMap<String, ScreenCustomizationLayer>();

    private ScreenCustomizationLayerHandler() {}

    /** What FancyMenu does when it builds the layer of a screen; a later layer replaces the earlier one. */
    public static void registerLayer(ScreenCustomizationLayer layer) { LAYERS.put(layer.screenIdentifier, layer); }

    public static ScreenCustomizationLayer getLayerOfScreen(Screen screen) { return LAYERS.get(screen.getClass().getName()); }
}
