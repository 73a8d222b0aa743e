// Stand-in for Minecraft's RandomState (see README).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
	private final Climate.Sampler sampler;
	/**
	 * Built from the seed alone, unlike Minecraft, which also takes noise settings.
	 */
	public RandomState(long seed) { sampler = new Climate.Sampler(seed); }
	public Climate.Sampler sampler() { return sampler; }
}
