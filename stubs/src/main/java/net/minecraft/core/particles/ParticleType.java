// Stand-in for the game's particle type: only registered, never read.
package net.minecraft.core.particles;

public class ParticleType {
}
