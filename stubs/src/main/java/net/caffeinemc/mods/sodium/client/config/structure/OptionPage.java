// Stand-in for a page of Sodium's video settings: its name and option groups.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class OptionPage {
    private final Component name;
    private final List<OptionGroup> groups;

    public OptionPage(Component name, List<OptionGroup> groups) { this.name = name; this.groups = groups; }

    public Component name() { return name; }

    public List<OptionGroup> groups() { return groups; }
}
