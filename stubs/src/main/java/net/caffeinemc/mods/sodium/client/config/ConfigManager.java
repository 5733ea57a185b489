// Stand-in for Sodium's config manager: the config of every mod that adds options to its screen.
package net.caffeinemc.mods.sodium.client.config;

import net.caffeinemc.mods.sodium.client.config.structure.Config;

public final class ConfigManager {
    /** Set by Sodium once the mods' options are collected. */
    public static Config CONFIG;

    private ConfigManager() {}
}
