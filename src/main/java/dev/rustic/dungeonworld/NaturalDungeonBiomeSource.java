/*
 * Supplies biomes for the dungeon dimension. The vanilla overworld multi-noise layout, remapped
 * onto this mod's biomes with the same paths, only decides where ocean lies, and those positions
 * get the mod's ocean biome. Every other position gets a land biome picked per region by
 * regionIndex. That choice depends only on coordinates, not on the world seed. The codec needs
 * only the biome registry getter.
 */
package dev.rustic.dungeonworld;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;

public final class NaturalDungeonBiomeSource extends BiomeSource {
	public static final MapCodec<NaturalDungeonBiomeSource> CODEC = RecordCodecBuilder.mapCodec(
			instance -> instance.group(RegistryOps.retrieveGetter(Registries.BIOME))
					.apply(instance, NaturalDungeonBiomeSource::new));
	private final List<Holder<Biome>> choices;
	private final MultiNoiseBiomeSource terrainBiomes;
	private final List<Holder<Biome>> landChoices;

	private NaturalDungeonBiomeSource(HolderGetter<Biome> biomes) {
		var vanilla = MultiNoiseBiomeSourceParameterList.knownPresets()
				.get(MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD);
		// The sorted set fixes the order of choices as basalt_deltas, crimson_forest, desert,
		// ocean, warped_forest, and the hashed indices rely on that order.
		var ids = new TreeSet<String>();
		ids.addAll(List.of("crimson_forest", "warped_forest", "basalt_deltas", "desert", "ocean"));
		// getOrThrow aborts construction if any of these biomes is missing from the registry.
		this.choices = ids.stream().<Holder<Biome>>map(id -> biomes.getOrThrow(ResourceKey.create(Registries.BIOME, DungeonWorld.id(id)))).toList();
		// Vanilla overworld climate layout, remapped onto this mod's biomes of the same name.
		this.terrainBiomes = MultiNoiseBiomeSource.createFromList(new Climate.ParameterList<>(vanilla.values().stream()
				.map(pair -> Pair.<Climate.ParameterPoint, Holder<Biome>>of(pair.getFirst(), biomes.getOrThrow(ResourceKey.create(Registries.BIOME,
						DungeonWorld.id(pair.getSecond().location().getPath())))))
				.toList()));
		// Filtering removes ocean, which leaves four land biomes, so regionIndex returns a value
		// from 0 to 3.
		this.landChoices = choices.stream().filter(biome -> !terrainBound(biome.unwrapKey()
				.orElseThrow().location().getPath())).toList();
	}

	@Override
	protected MapCodec<? extends BiomeSource> codec() {
		return CODEC;
	}

	@Override
	protected Stream<Holder<Biome>> collectPossibleBiomes() {
		// Reports only the five chosen biomes, because getNoiseBiome never returns the remapped
		// vanilla set directly.
		return choices.stream();
	}

	@Override
	public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler climate) {
		Holder<Biome> terrain = terrainBiomes.getNoiseBiome(x, y, z, climate);
		// Any ocean-like path from the vanilla layout, for example deep_ocean, maps to the single
		// ocean choice.
		if (terrain.unwrapKey().orElseThrow().location().getPath().contains("ocean"))
			return choices.stream().filter(holder -> holder.unwrapKey().orElseThrow().location().getPath().equals("ocean")).findFirst().orElseThrow();
		int region = regionIndex(x, z, landChoices.size());
		return landChoices.get(region);
	}

	private static boolean terrainBound(String path) {
		return path.contains("ocean") || path.contains("river") || path.contains("beach")
				|| path.equals("lush_caves") || path.equals("dripstone_caves") || path.equals("deep_dark");
	}

	// Picks the jittered cell centre nearest to (x, z) and hashes that cell into [0, count).
	static int regionIndex(int x, int z, int count) {
		// Cells are 96 units wide, and each centre sits from 12 to just under 84 units into its
		// cell, so the 5x5 scan covers every centre that can be nearest.
		int cellX = Math.floorDiv(x, 96);
		int cellZ = Math.floorDiv(z, 96);
		double bestDistance = Double.MAX_VALUE;
		int bestCellX = cellX;
		int bestCellZ = cellZ;
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				int scanX = cellX + dx;
				int scanZ = cellZ + dz;
				// Passing scan * 32 lets indexFor's floorDiv by 32 recover the cell index exactly;
				// for example, 2 * 32 = 64 gives cell 2. The hash out of 7200, divided by 100,
				// gives an offset from 0 to 71.99.
				double centreX = scanX * 96.0 + 12.0 + indexFor(scanX * 32, scanZ * 32, 7_200) / 100.0;
				// The shifted inputs make the Z jitter hash independent of the X jitter hash.
				double centreZ = scanZ * 96.0 + 12.0 + indexFor(scanZ * 32 + 3_456, scanX * 32 - 6_784, 7_200) / 100.0;
				double distance = (x - centreX) * (x - centreX) + (z - centreZ) * (z - centreZ);
				// Squared distance is enough for comparing candidates, and on a tie the cell
				// scanned first is kept.
				if (distance < bestDistance) {
					bestDistance = distance;
					bestCellX = scanX;
					bestCellZ = scanZ;
				}
			}
		}
		return indexFor(bestCellX * 32, bestCellZ * 32, count);
	}

	// Deterministic hash of the 32-block cell containing (x, z), reduced to [0, count).
	static int indexFor(int x, int z, int count) {
		long cellX = Math.floorDiv(x, 32);
		long cellZ = Math.floorDiv(z, 32);
		// The multiply and xor-shift rounds spread the bits so that neighbouring cells get
		// unrelated values.
		long value = cellX * -7046029254386353131L ^ cellZ * -3335678366873096957L ^ 0x6A09E667F3BCC909L;
		value = (value ^ (value >>> 30)) * -4658895280553007687L;
		value = (value ^ (value >>> 27)) * -7723592293110705685L;
		value ^= value >>> 31;
		// The unsigned remainder keeps the result in [0, count) even when the mixed value is
		// negative as a long; a count of 0 throws ArithmeticException.
		return (int) Long.remainderUnsigned(value, count);
	}
}
