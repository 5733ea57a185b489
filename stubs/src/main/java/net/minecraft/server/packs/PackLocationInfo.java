// Stand-in for the game's pack location (1.21.1): id, title and source.
package net.minecraft.server.packs;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackSource;

public final class PackLocationInfo {
    private final String id;
    private final Component title;
    private final PackSource source;

    /**
     * knownPackInfo is dropped here; the game's record keeps it.
     */
    public PackLocationInfo(String id, Component title, PackSource source, Optional<?> knownPackInfo) {
        this.id = id; this.title = title; this.source = source;
    }

    public String id() { return id; }

    public Component title() { return title; }

    public PackSource source() { return source; }
}
