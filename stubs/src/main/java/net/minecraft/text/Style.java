// Stand-in for the game's text style (net.minecraft.text.Style, yarn names): bold only, enough to see that a style is kept.
package net.minecraft.text;

public final class Style {
    public static final Style EMPTY = new Style(false);

    private final boolean bold;

    private Style(boolean bold) { this.bold = bold; }

    public Style withBold(boolean value) { return new Style(value); }

    @Override public String toString() { return "Style{bold=" + bold + "}"; }
}
