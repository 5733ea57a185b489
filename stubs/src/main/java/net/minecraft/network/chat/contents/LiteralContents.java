// Stand-in for the game's literal component contents.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public final class LiteralContents implements ComponentContents {
    private final String text;

    public LiteralContents(String text) { this.text = text; }

    @Override public String text() { return text; }
}
