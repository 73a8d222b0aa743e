// Stand-in for Minecraft's ChunkGenerator (see README).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;

public abstract class ChunkGenerator {
	protected final BiomeSource biomeSource;
	public ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }
	public BiomeSource getBiomeSource() { return biomeSource; }
	public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);
	public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) { return getBaseHeight(x, z, type, level, random); }

	/**
	 * Also places each valid start at once, unlike Minecraft, which only records starts here and
	 * places them later.
	 */
	public void createStructures(ServerLevel level, ChunkPos chunk) {
		RandomState random = level.getChunkSource().randomState();
		for (StructureSet set : BuiltInRegistries.registry(Registries.STRUCTURE_SET).holders().map(Holder::value).toList()) {
			if (!set.isStartChunk(level.getSeed(), chunk)) continue;
			for (Holder<Structure> structure : set.structures()) {
				StructureStart start = structure.value().generate(level.registryAccess(), this, biomeSource, random, null, level.getSeed(), chunk, 0, level, structure.value().biomes()::contains);
				if (!start.isValid()) continue;
				level.structureManager().addStart(start);
				start.placeInChunk(new WorldGenRegion(level), this, RandomSource.create(level.getSeed() ^ chunk.toLong()));
			}
		}
	}

	/**
	 * Searches only starts already recorded in the level, unlike Minecraft, which also predicts
	 * ungenerated ones from structure placement.
	 */
	public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
		Pair<BlockPos, Holder<Structure>> nearest = null;
		StructureStart best = null;
		for (StructureStart start : level.structureManager().starts()) for (Holder<Structure> holder : structures) {
			if (skipKnown && start.getReferences() > 0) continue;
			BoundingBox box = start.getBoundingBox();
			BlockPos at = new BlockPos(box.minX(), box.minY(), box.minZ());
			if (holder.value() == start.getStructure() && Math.max(Math.abs(start.getChunkPos().x - (pos.getX() >> 4)), Math.abs(start.getChunkPos().z - (pos.getZ() >> 4))) <= radius
					&& (nearest == null || pos.distSqr(at) < pos.distSqr(nearest.getFirst()))) { nearest = Pair.of(at, holder); best = start; }
		}
		if (skipKnown && best != null) best.addReference();
		return nearest;
	}
}
