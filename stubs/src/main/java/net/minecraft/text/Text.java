// Stand-in for the game's text (net.minecraft.text.Text, yarn names): its string and style.
package net.minecraft.text;

public interface Text {
    String getString();

    Style getStyle();

    static MutableText literal(String text) { return new MutableText(text); }
}
