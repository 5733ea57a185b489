// Stand-in for the game's component contents: each kind renders its own text.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
