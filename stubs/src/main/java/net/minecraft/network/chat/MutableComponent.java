// Stand-in for the game's mutable chat component: contents, style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<Component>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    @Override public Style getStyle() { return style; }

    @Override public ComponentContents getContents() { return contents; }

    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    @Override public String toString() { return "Component[" + getString() + ", " + style + "]"; }
}
