// Stand-in for Sodium's collected config: the options of each mod.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

public final class Config {
    private final List<ModOptions> modOptions;

    public Config(List<ModOptions> modOptions) { this.modOptions = modOptions; }

    public List<ModOptions> getModOptions() { return modOptions; }
}
