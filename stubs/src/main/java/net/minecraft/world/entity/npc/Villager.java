// Stand-in for the game's villager (net.minecraft.world.entity.npc.Villager).
package net.minecraft.world.entity.npc;

public class Villager extends AbstractVillager {
}
