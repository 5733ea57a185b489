// Stand-in for Sodium's options of one mod: its pages.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

public final class ModOptions {
    private final List<OptionPage> pages;

    public ModOptions(List<OptionPage> pages) { this.pages = pages; }

    public List<OptionPage> pages() { return pages; }
}
