// Stand-in for Forge's (1.16.5) resource pack loader: holds the client's pack list once the game
// has handed it over.
package net.minecraftforge.fml.packs;

import net.minecraft.resources.ResourcePackList;

public final class ResourcePackLoader {
    private static ResourcePackList resourcePackList;

    private ResourcePackLoader() {}

    /** What the game does while starting: gives Forge its pack list. */
    public static void loadResourcePacks(ResourcePackList packList) { resourcePackList = packList; }
}
