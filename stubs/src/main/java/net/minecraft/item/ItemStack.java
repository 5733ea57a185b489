// Stand-in for the game's item stack (net.minecraft.item.ItemStack, yarn names): its item and the item's key for it.
package net.minecraft.item;

public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }

    public String getTranslationKey() { return item.getTranslationKey(this); }
}
