// Stand-in for the game's resource pack under Fabric's (yarn) names: the files under its root.
package net.minecraft.resource;

import java.io.InputStream;

public interface ResourcePack {
    /** The file at these path segments under the pack root, or null when the pack has none. */
    InputSupplier<InputStream> openRoot(String... segments);
}
