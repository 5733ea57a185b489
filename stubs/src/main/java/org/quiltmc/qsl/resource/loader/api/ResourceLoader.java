// Stand-in for QSL's resource loader (Quilt): one per resource type; makes file-system packs and
// holds the event fired when the game gathers the packs it puts on top.
package org.quiltmc.qsl.resource.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resource.InputSupplier;
import net.minecraft.resource.ResourcePack;
import net.minecraft.resource.ResourceType;
import net.minecraft.util.Identifier;
import org.quiltmc.qsl.base.api.event.Event;

public final class ResourceLoader {
    private static final Map<ResourceType, ResourceLoader> LOADERS = new EnumMap<ResourceType, ResourceLoader>(ResourceType.class);
    private final Event<ResourcePackRegistrationContext.Callback> topPackEvent = Event.create(ResourcePackRegistrationContext.Callback.class,
        new Function<ResourcePackRegistrationContext.Callback[], ResourcePackRegistrationContext.Callback>() {
            @Override public ResourcePackRegistrationContext.Callback apply(final ResourcePackRegistrationContext.Callback[] callbacks) {
                return new ResourcePackRegistrationContext.Callback() {
                    @Override public void onRegisterPack(ResourcePackRegistrationContext context) {
                        for (ResourcePackRegistrationContext.Callback callback : callbacks) callback.onRegisterPack(context);
                    }
                };
            }
        });

    private ResourceLoader() {}

    public static synchronized ResourceLoader get(ResourceType type) {
        if (!LOADERS.containsKey(type)) LOADERS.put(type, new ResourceLoader());
        return LOADERS.get(type);
    }

    /** A pack reading the files under rootPath. */
    public ResourcePack newFileSystemResourcePack(Identifier id, final Path rootPath, ResourcePackActivationType activationType) {
        // The id and activationType arguments are ignored in this stub, unlike QSL, which names
        // the pack by its id and enables it according to its activation type.
        return new ResourcePack() {
            @Override public InputSupplier<InputStream> openRoot(String... segments) {
                Path file = rootPath;
                for (String segment : segments) file = file.resolve(segment);
                if (!Files.isRegularFile(file)) return null;
                final Path found = file;
                return new InputSupplier<InputStream>() {
                    @Override public InputStream get() throws IOException { return Files.newInputStream(found); }
                };
            }
        };
    }

    public Event<ResourcePackRegistrationContext.Callback> getRegisterTopResourcePackEvent() { return topPackEvent; }
}
