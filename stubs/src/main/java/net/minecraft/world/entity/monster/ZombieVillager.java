// Stand-in for the game's zombie villager (net.minecraft.world.entity.monster.ZombieVillager).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class ZombieVillager extends Entity {
}
