// Stand-in for the game's pack finder: hands its packs to the repository's consumer. The game of
// 1.18 also passes its pack constructor; later versions pass the consumer alone.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> consumer);

    default void loadPacks(Consumer<Pack> consumer, Pack.PackConstructor constructor) { loadPacks(consumer); }
}
