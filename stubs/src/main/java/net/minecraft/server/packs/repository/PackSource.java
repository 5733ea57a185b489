// Stand-in for the game's pack sources: an interface holding its constants, as in the game.
package net.minecraft.server.packs.repository;

public interface PackSource {
    /**
     * Only BUILT_IN is defined here, unlike the game's several sources.
     */
    PackSource BUILT_IN = new PackSource() {
        @Override public String toString() { return "built-in"; }
    };
}
