/*
 * Static checks used during world generation. A biome source counts as a dungeon source if it is a
 * NaturalDungeonBiomeSource, or if all of its possible biomes belong to this mod's namespace.
 * Structures from the two listed namespaces are blocked. Features are blocked when they come from
 * horror_element_mod or are one of three named vanilla features. A null id is never blocked.
 */
package dev.rustic.dungeonworld;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.BiomeSource;

public final class StructurePolicy {
	private StructurePolicy() {
	}

	public static boolean dungeonSource(BiomeSource source) {
		// The isEmpty check matters because allMatch on an empty set would return true.
		return source instanceof NaturalDungeonBiomeSource
				|| (!source.possibleBiomes().isEmpty() && source.possibleBiomes().stream().allMatch(biome -> biome.unwrapKey()
						.map(key -> key.location().getNamespace().equals(DungeonWorld.ID)).orElse(false)));
	}

	public static boolean blockedStructure(ResourceLocation id) {
		return id != null && (id.getNamespace().equals("minecraft") || id.getNamespace().equals("horror_element_mod"));
	}

	public static boolean blockedFeature(ResourceLocation id) {
		return id != null && (id.getNamespace().equals("horror_element_mod")
				|| id.getNamespace().equals("minecraft")
						&& Set.of("desert_well", "fossil_upper", "fossil_lower").contains(id.getPath()));
	}
}
