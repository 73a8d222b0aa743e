// Stand-in for Minecraft's NoiseBasedChunkGenerator (see README).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {
	public NoiseBasedChunkGenerator(BiomeSource biomeSource) { super(biomeSource); }
	/**
	 * Always 64, unlike Minecraft, which computes it from noise.
	 */
	public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) { return 64; }
}
