// Stand-in for Fabric Loader's mod container: a loaded mod's metadata and its files.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();

    /** The file or folder at this path of the mod's files, when it exists. */
    Optional<Path> findPath(String file);
}
