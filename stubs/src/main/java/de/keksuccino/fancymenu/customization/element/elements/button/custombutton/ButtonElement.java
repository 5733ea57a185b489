// Stand-in for a FancyMenu button element: its label and background settings.
package de.keksuccino.fancymenu.customization.element.elements.button.custombutton;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.layout.Layout;

public class ButtonElement extends AbstractElement {
    public String label;
    public Object backgroundTextureNormal;
    public Object backgroundTextureHover;
    public Object backgroundTextureInactive;
    public boolean transparentBackground;

    public ButtonElement(String instanceIdentifier, Layout parentLayout, String label) { super(instanceIdentifier, parentLayout); this.label = label; }
}
