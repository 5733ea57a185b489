// Stand-in for the game's folder pack resources, and its resources supplier (1.21.1).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;

public class PathPackResources implements PackResources {
    private final String name;
    private final Path root;

    /**
     * builtin is ignored here; the game's class keeps it.
     */
    public PathPackResources(String name, Path root, boolean builtin) { this.name = name; this.root = root; }

    @Override public InputStream getRootResource(String... path) throws IOException {
        Path file = root;
        for (String part : path) file = file.resolve(part);
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    @Override public String packId() { return name; }

    @Override public void close() { }

    public static class PathResourcesSupplier implements Pack.ResourcesSupplier {
        private final Path root;

        public PathResourcesSupplier(Path root) { this.root = root; }

        @Override public PackResources open(String id) { return new PathPackResources(id, root, true); }

        @Override public PackResources openPrimary(PackLocationInfo location) { return new PathPackResources(location.id(), root, true); }
    }
}
