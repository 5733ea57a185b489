// Stand-in for the game's mutable text (net.minecraft.text.MutableText, yarn names): a literal with a style.
package net.minecraft.text;

public class MutableText implements Text {
    private final String text;
    private Style style = Style.EMPTY;

    MutableText(String text) { this.text = text; }

    @Override public String getString() { return text; }

    @Override public Style getStyle() { return style; }

    public MutableText setStyle(Style style) { this.style = style; return this; }

    @Override public String toString() { return "Text[" + text + ", " + style + "]"; }
}
