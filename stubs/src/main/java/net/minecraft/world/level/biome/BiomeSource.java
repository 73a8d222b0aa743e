// Stand-in for Minecraft's BiomeSource (see README).
package net.minecraft.world.level.biome;

import com.mojang.serialization.MapCodec;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.Holder;

public abstract class BiomeSource {
	private Set<Holder<Biome>> possibleBiomes;
	protected abstract MapCodec<? extends BiomeSource> codec();
	protected abstract Stream<Holder<Biome>> collectPossibleBiomes();
	public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
	/**
	 * Returns a mutable set; Minecraft's memoized set is immutable.
	 */
	public Set<Holder<Biome>> possibleBiomes() {
		if (possibleBiomes == null) possibleBiomes = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
		return possibleBiomes;
	}
}
