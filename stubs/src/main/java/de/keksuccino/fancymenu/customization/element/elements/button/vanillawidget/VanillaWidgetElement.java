// Stand-in for a FancyMenu element that customizes one of the screen's own buttons.
package de.keksuccino.fancymenu.customization.element.elements.button.vanillawidget;

import de.keksuccino.fancymenu.customization.element.elements.button.custombutton.ButtonElement;
import de.keksuccino.fancymenu.customization.layout.Layout;

public class VanillaWidgetElement extends ButtonElement {
    public VanillaWidgetElement(String instanceIdentifier, Layout parentLayout, String label) { super(instanceIdentifier, parentLayout, label); }
}
