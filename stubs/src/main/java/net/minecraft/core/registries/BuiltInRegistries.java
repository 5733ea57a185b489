// Stand-in for the game's built-in registries: items and particle types.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<Item>();
    public static final MappedRegistry<ParticleType> PARTICLE_TYPE = new MappedRegistry<ParticleType>();

    private BuiltInRegistries() {}
}
