// Stand-in for the game's pack selection settings (1.21.1).
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public final class PackSelectionConfig {
    private final boolean required;
    private final Pack.Position defaultPosition;

    /**
     * fixedPosition is dropped here; the game's record keeps it.
     */
    public PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
        this.required = required; this.defaultPosition = defaultPosition;
    }

    public boolean required() { return required; }

    public Pack.Position defaultPosition() { return defaultPosition; }
}
