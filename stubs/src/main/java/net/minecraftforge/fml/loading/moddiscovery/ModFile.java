// Stand-in for Forge's mod file: a jar or folder whose resources are found by path.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

public class ModFile {
    private final Path root;

    public ModFile(Path root) { this.root = root; }

    public Path findResource(String... path) {
        Path found = root;
        for (String part : path) found = found.resolve(part);
        return found;
    }
}
