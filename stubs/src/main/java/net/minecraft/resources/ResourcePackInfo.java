// Stand-in for the 1.16.5 pack entry: its static factory reads pack.mcmeta through the resources
// it is given (null without it) and builds the entry with the repository's factory.
package net.minecraft.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

public class ResourcePackInfo {
    public enum Priority { TOP, BOTTOM }

    /** Builds the entry once its metadata is read. */
    public interface IFactory {
        ResourcePackInfo create(String name, boolean alwaysEnabled, Supplier<IResourcePack> resources, String metadata, Priority priority, IPackNameDecorator decorator);
    }

    private final String name;
    private final Supplier<IResourcePack> resources;
    private final Priority priority;
    private final IPackNameDecorator decorator;

    public ResourcePackInfo(String name, boolean alwaysEnabled, Supplier<IResourcePack> resources, String metadata, Priority priority, IPackNameDecorator decorator) {
        // Unlike the game's entry, this keeps neither alwaysEnabled nor the metadata.
        this.name = name; this.resources = resources; this.priority = priority; this.decorator = decorator;
    }

    public static ResourcePackInfo createResourcePack(String name, boolean alwaysEnabled, Supplier<IResourcePack> resources, IFactory factory, Priority priority, IPackNameDecorator decorator) {
        // Passes the raw pack.mcmeta text, where the game parses it into a metadata section.
        try (IResourcePack pack = resources.get(); InputStream input = pack.getRootResourceStream("pack.mcmeta")) {
            // Null even when the pack is always enabled, where the game substitutes fallback
            // metadata.
            if (input == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) >= 0; ) bytes.write(buffer, 0, read);
            return factory.create(name, alwaysEnabled, resources, new String(bytes.toByteArray(), StandardCharsets.UTF_8), priority, decorator);
        } catch (IOException exception) {
            return null;
        }
    }

    public String getName() { return name; }

    public Priority getPriority() { return priority; }

    public IPackNameDecorator getDecorator() { return decorator; }

    public IResourcePack getResourcePack() { return resources.get(); }
}
