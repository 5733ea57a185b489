// Stand-in for Sodium's flat button: the label it caches when the screen is built.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.minecraft.network.chat.Component;

public class FlatButtonWidget {
    private final Component label;

    public FlatButtonWidget(Component label) { this.label = label; }

    public Component getLabel() { return label; }
}
