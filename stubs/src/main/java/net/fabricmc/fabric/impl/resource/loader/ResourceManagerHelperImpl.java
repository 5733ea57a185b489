// Stand-in for Fabric API's ResourceManagerHelperImpl: builtin resource packs, each read from
// resourcepacks/<id path> of the mod container it is registered with.
package net.fabricmc.fabric.impl.resource.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.util.Identifier;

public final class ResourceManagerHelperImpl {
    private static final List<BuiltinPack> BUILTIN = new ArrayList<BuiltinPack>();

    private ResourceManagerHelperImpl() {}

    /** False, and nothing registered, when the container has no such pack folder. */
    public static boolean registerBuiltinResourcePack(Identifier id, ModContainer container, ResourcePackActivationType activationType) {
        if (!container.findPath("resourcepacks/" + id.getPath()).isPresent()) return false;
        BUILTIN.add(new BuiltinPack(id, container, activationType));
        return true;
    }

    /** The builtin packs registered so far, as the game's pack list reads them. */
    public static List<BuiltinPack> builtinPacks() { return Collections.unmodifiableList(BUILTIN); }

    public static final class BuiltinPack {
        public final Identifier id;
        public final ModContainer container;
        public final ResourcePackActivationType activation;

        BuiltinPack(Identifier id, ModContainer container, ResourcePackActivationType activation) {
            this.id = id; this.container = container; this.activation = activation;
        }

        @Override public String toString() { return id + " (" + activation + ")"; }
    }
}
