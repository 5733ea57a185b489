// Stand-in for FancyMenu's customization layer of one screen: its active layouts and elements.
package de.keksuccino.fancymenu.customization.layer;

import java.util.ArrayList;
import java.util.List;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.button.vanillawidget.VanillaWidgetElement;
import de.keksuccino.fancymenu.customization.layout.Layout;

public class ScreenCustomizationLayer {
    final String screenIdentifier;
    public final List<Layout> activeLayouts = new ArrayList<Layout>();
    public final List<AbstractElement> allElements = new ArrayList<AbstractElement>();
    public final List<VanillaWidgetElement> vanillaWidgetElements = new ArrayList<VanillaWidgetElement>();

    public ScreenCustomizationLayer(String screenIdentifier) { this.screenIdentifier = screenIdentifier; }
}
