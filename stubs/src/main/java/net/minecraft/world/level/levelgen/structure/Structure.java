// Stand-in for Minecraft's Structure (see README).
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
	private final HolderSet<Biome> biomes;
	protected Structure(HolderSet<Biome> biomes) { this.biomes = biomes; }
	public HolderSet<Biome> biomes() { return biomes; }
	protected abstract BlockPos findGenerationPoint(ChunkGenerator generator, RandomState random, ChunkPos chunk, LevelHeightAccessor height);
	public abstract void place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);

	public StructureStart generate(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomes, RandomState random, StructureTemplateManager templates,
                                   long seed, ChunkPos chunk, int references, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
		BlockPos origin = findGenerationPoint(generator, random, chunk, height);
		if (origin == null || !validBiome.test(biomes.getNoiseBiome(origin.getX() >> 2, origin.getY() >> 2, origin.getZ() >> 2, random.sampler())))
			return StructureStart.INVALID_START;
		// Uses a one-block box at the origin, unlike Minecraft, which builds pieces and sizes the
		// box around them.
		return new StructureStart(this, chunk, references, new BoundingBox(origin.getX(), origin.getY(), origin.getZ(), origin.getX(), origin.getY(), origin.getZ()));
	}
}
