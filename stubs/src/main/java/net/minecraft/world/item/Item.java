// Stand-in for the game's item: only registered and held by stacks.
package net.minecraft.world.item;

public class Item {
}
