// Stand-in for Fabric API's ResourceManagerHelper interface: builtin resource packs, kept by
// ResourceManagerHelperImpl.
package net.fabricmc.fabric.api.resource;

import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.util.Identifier;

public interface ResourceManagerHelper {
    /** False, and nothing registered, when the container has no such pack folder. */
    static boolean registerBuiltinResourcePack(Identifier id, ModContainer container, ResourcePackActivationType activationType) {
        return ResourceManagerHelperImpl.registerBuiltinResourcePack(id, container, activationType);
    }
}
