// Stand-in for Minecraft's JigsawStructure (see README).
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class JigsawStructure extends Structure {
	private final Holder<PlacedFeature> startFeature;
	private final Heightmap.Types projectStartToHeightmap;
	public JigsawStructure(HolderSet<Biome> biomes, Holder<PlacedFeature> startFeature, Heightmap.Types projectStartToHeightmap) {
		super(biomes); this.startFeature = startFeature; this.projectStartToHeightmap = projectStartToHeightmap;
	}
	protected BlockPos findGenerationPoint(ChunkGenerator generator, RandomState random, ChunkPos chunk, LevelHeightAccessor height) {
		int x = chunk.getMiddleBlockX(), z = chunk.getMiddleBlockZ();
		return new BlockPos(x, projectStartToHeightmap == null ? 0 : generator.getFirstFreeHeight(x, z, projectStartToHeightmap, height, random), z);
	}
	/**
	 * Places one feature at the origin, unlike Minecraft, which assembles template pieces from a
	 * start pool.
	 */
	public void place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		if (startFeature != null) startFeature.value().place(level, generator, random, origin);
	}
}
