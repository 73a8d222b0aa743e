// Stand-in for Minecraft's ConfiguredFeature (see README).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record ConfiguredFeature<FC, F>(F feature, FC config) {
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		// Only sets a BlockState config with flag 2, unlike Minecraft, which runs the feature.
		return config instanceof BlockState state && level.setBlock(origin, state, 2);
	}
}
