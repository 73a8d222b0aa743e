// Stand-in for Minecraft's PlacedFeature (see README).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) { return feature.value().place(level, generator, random, pos); }
	/**
	 * Skips the biome check that Minecraft's version makes.
	 */
	public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) { return place(level, generator, random, pos); }
}
