// Stand-in for the game's entity base class: only the custom name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private Component customName;

    public boolean hasCustomName() { return customName != null; }

    public void setCustomName(Component name) { customName = name; }
}
