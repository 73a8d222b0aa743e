// Stand-in for Minecraft's MultiNoiseBiomeSource (see README).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
	private final Climate.ParameterList<Holder<Biome>> parameters;
	private MultiNoiseBiomeSource(Climate.ParameterList<Holder<Biome>> parameters) { this.parameters = parameters; }
	public static MultiNoiseBiomeSource createFromList(Climate.ParameterList<Holder<Biome>> parameters) { return new MultiNoiseBiomeSource(parameters); }
	/**
	 * Encodes nothing and decodes to this same instance, unlike Minecraft, whose codec carries the
	 * parameter list.
	 */
	protected MapCodec<? extends BiomeSource> codec() { return MapCodec.unit(this); }
	protected Stream<Holder<Biome>> collectPossibleBiomes() { return parameters.values().stream().map(Pair::getSecond); }
	public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) { return parameters.findValue(sampler.sample(x, y, z)); }
}
