// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (see README).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public class MultiNoiseBiomeSourceParameterList {
	/**
	 * Holds only an overworld preset of nine two-value points, unlike Minecraft, which also has a
	 * nether preset.
	 */
	private static final Map<Preset, Climate.ParameterList<ResourceKey<Biome>>> PRESETS = Map.of(Preset.OVERWORLD, new Climate.ParameterList<>(List.of(
			point(0, -9000, "deep_ocean"), point(0, -5000, "ocean"), point(-8000, -5000, "frozen_ocean"), point(0, -1500, "beach"),
			point(0, 2500, "plains"), point(8000, 3000, "desert"), point(-8000, 3000, "snowy_plains"), point(3000, 8000, "forest"), point(-3000, 8000, "taiga"))));

	public static Map<Preset, Climate.ParameterList<ResourceKey<Biome>>> knownPresets() { return PRESETS; }
	private static Pair<Climate.ParameterPoint, ResourceKey<Biome>> point(long temperature, long continentalness, String biome) {
		return Pair.of(new Climate.ParameterPoint(temperature, continentalness), ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(biome)));
	}

	public record Preset(ResourceLocation id) {
		public static final Preset OVERWORLD = new Preset(ResourceLocation.withDefaultNamespace("overworld"));
	}
}
