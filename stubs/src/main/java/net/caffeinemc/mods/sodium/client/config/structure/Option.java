// Stand-in for one Sodium option: its id and the name the screen shows.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Option {
    private final ResourceLocation id;
    private final Component name;

    public Option(ResourceLocation id, Component name) { this.id = id; this.name = name; }

    public Component getName() { return name; }
}
