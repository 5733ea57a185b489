// Stand-in for the game's pack resources: files at the pack root and under assets/ or data/.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface PackResources extends AutoCloseable {
    /** A file at the pack root, such as pack.mcmeta, or null when the pack has none. */
    InputStream getRootResource(String... path) throws IOException;

    /** &lt;type directory&gt;/&lt;namespace&gt;/&lt;path&gt;, or null when the pack has none. */
    default InputStream getResource(PackType type, ResourceLocation location) throws IOException {
        return getRootResource(type.getDirectory(), location.getNamespace(), location.getPath());
    }

    String packId();

    @Override void close();
}
