// Stand-in for Fabric Loader's FabricLoaderImpl: answers from the mods a test or the example loaded
// (the "minecraft" one carries the game version).
package net.fabricmc.loader.impl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private final Map<String, ModContainer> mods = new LinkedHashMap<String, ModContainer>();

    private FabricLoaderImpl() {}

    /** What the loader does for each mod it loads; root is the folder its files are read from (null: none). */
    public void addMod(final String id, final String name, final String version, final Path root) {
        final Version modVersion = new Version() {
            @Override public String getFriendlyString() { return version; }
        };
        final ModMetadata metadata = new ModMetadata() {
            @Override public String getId() { return id; }
            @Override public String getName() { return name; }
            @Override public Version getVersion() { return modVersion; }
        };
        mods.put(id, new ModContainer() {
            @Override public ModMetadata getMetadata() { return metadata; }

            @Override public Optional<Path> findPath(String file) {
                Path path = root == null ? null : root.resolve(file);
                return path != null && Files.exists(path) ? Optional.of(path) : Optional.<Path>empty();
            }
        });
    }

    public void clear() { mods.clear(); }

    @Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    @Override public Collection<ModContainer> getAllMods() { return Collections.unmodifiableCollection(mods.values()); }
}
