// Stand-in for the game's item (net.minecraft.item.Item, yarn names): its translation key.
package net.minecraft.item;

public class Item {
    private final String translationKey;

    public Item(String translationKey) { this.translationKey = translationKey; }

    public String getTranslationKey() { return translationKey; }

    public String getTranslationKey(ItemStack stack) { return getTranslationKey(); }
}
