// Stand-in for the 1.16.5 pack finder: hands its packs to the repository's consumer, built with its factory.
package net.minecraft.resources;

import java.util.function.Consumer;

public interface IPackFinder {
    void findPacks(Consumer<ResourcePackInfo> consumer, ResourcePackInfo.IFactory factory);
}
