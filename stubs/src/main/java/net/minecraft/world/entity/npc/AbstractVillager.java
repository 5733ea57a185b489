// Stand-in for the game's base of villagers and wandering traders (net.minecraft.world.entity.npc.AbstractVillager).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;

public abstract class AbstractVillager extends Entity {
}
