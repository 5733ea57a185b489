// Stand-in for a group of Sodium options.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

public final class OptionGroup {
    private final List<Option> options;

    public OptionGroup(List<Option> options) { this.options = options; }

    public List<Option> options() { return options; }
}
