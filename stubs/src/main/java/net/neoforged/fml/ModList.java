// Stand-in for NeoForge's mod list: answers from the mods a test or the example loaded.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModInfo> mods = new ArrayList<ModInfo>();

    public static ModList get() { return INSTANCE; }

    /** What the loader does for each mod it loads. */
    public void addMod(ModInfo mod) { mods.add(mod); }

    public void clear() { mods.clear(); }

    public boolean isLoaded(String modId) {
        for (ModInfo mod : mods) if (mod.getModId().equals(modId)) return true;
        return false;
    }

    public List<ModInfo> getMods() { return mods; }

    public ModFileInfo getModFileById(String modId) {
        for (ModInfo mod : mods) if (mod.getModId().equals(modId)) return mod.getOwningFile();
        return null;
    }
}
