// Stand-in for Fabric Loader's FabricLoader interface: the loaded mods, from FabricLoaderImpl.
package net.fabricmc.loader.api;

import java.util.Collection;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

    Optional<ModContainer> getModContainer(String id);

    Collection<ModContainer> getAllMods();
}
