// Stand-in for NeoForge's tooltip render events: the item and, while gathering, the tooltip's
// elements (text on the left, image components on the right).
package net.neoforged.neoforge.client.event;

import java.util.List;

import com.mojang.datafixers.util.Either;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) { this.itemStack = itemStack; }

    public ItemStack getItemStack() { return itemStack; }

    /** Fired once the tooltip's elements are built, before they are laid out. */
    public static class GatherComponents extends RenderTooltipEvent {
        private final List<Either<Component, Object>> tooltipElements;

        public GatherComponents(ItemStack itemStack, List<Either<Component, Object>> tooltipElements) {
            super(itemStack);
            this.tooltipElements = tooltipElements;
        }

        public List<Either<Component, Object>> getTooltipElements() { return tooltipElements; }
    }
}
