// Stand-in for the game's chat component (net.minecraft.network.chat.Component, Mojang names).
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    /** The contents' text followed by the siblings' text. */
    default String getString() {
        StringBuilder text = new StringBuilder(getContents().text());
        for (Component sibling : getSiblings()) text.append(sibling.getString());
        return text.toString();
    }

    /** A copy of the contents alone, without style or siblings. */
    default MutableComponent plainCopy() { return new MutableComponent(getContents()); }

    static MutableComponent literal(String text) { return new MutableComponent(new LiteralContents(text)); }

    static MutableComponent translatable(String key) { return new MutableComponent(new TranslatableContents(key, null, new Object[0])); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, null, args)); }
}
