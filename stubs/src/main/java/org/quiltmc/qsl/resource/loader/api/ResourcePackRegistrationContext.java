// Stand-in for QSL's pack registration context: where the registration callbacks add their packs.
package org.quiltmc.qsl.resource.loader.api;

import net.minecraft.resource.ResourcePack;

public interface ResourcePackRegistrationContext {
    void addResourcePack(ResourcePack pack);

    @FunctionalInterface
    interface Callback {
        void onRegisterPack(ResourcePackRegistrationContext context);
    }
}
