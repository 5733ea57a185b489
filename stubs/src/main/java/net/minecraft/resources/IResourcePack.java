// Stand-in for the 1.16.5 pack resources: files by their path inside the pack.
package net.minecraft.resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface IResourcePack extends Closeable {
    /** The file at that path in the pack, such as pack.mcmeta, or null when the pack has none. */
    InputStream getRootResourceStream(String fileName) throws IOException;

    @Override void close();
}
