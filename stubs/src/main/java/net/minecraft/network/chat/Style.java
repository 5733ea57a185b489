// Stand-in for the game's text style: a colour and bold, enough to see that a style is kept.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null, false);

    private final Integer color;
    private final boolean bold;

    private Style(Integer color, boolean bold) { this.color = color; this.bold = bold; }

    /**
     * Returns the raw RGB integer or null, whereas the game's Style returns a TextColor.
     */
    public Integer getColor() { return color; }

    public boolean isBold() { return bold; }

    public Style withColor(int rgb) { return new Style(rgb, bold); }

    public Style withBold(boolean value) { return new Style(color, value); }

    @Override public boolean equals(Object other) {
        if (!(other instanceof Style)) return false;
        Style style = (Style) other;
        return bold == style.bold && (color == null ? style.color == null : color.equals(style.color));
    }

    @Override public int hashCode() { return (color == null ? 0 : color) * 31 + (bold ? 1 : 0); }

    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + "}"; }
}
