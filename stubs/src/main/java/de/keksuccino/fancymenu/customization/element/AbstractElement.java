// Stand-in for a FancyMenu element: its identifier and the layout it belongs to.
package de.keksuccino.fancymenu.customization.element;

import de.keksuccino.fancymenu.customization.layout.Layout;

public abstract class AbstractElement {
    private final String instanceIdentifier;
    private final Layout parentLayout;

    protected AbstractElement(String instanceIdentifier, Layout parentLayout) { this.instanceIdentifier = instanceIdentifier; this.parentLayout = parentLayout; }

    public String getInstanceIdentifier() { return instanceIdentifier; }

    public Layout getParentLayout() { return parentLayout; }
}
