/*
 * Stops blocked structures from starting where the dungeon biome source is in use by returning
 * StructureStart.INVALID_START from Structure.generate, which the caller treats as no structure.
 * StructurePolicy.dungeonSource decides this from the biome source, since generate receives no
 * level or dimension. The structure's registry id is then checked against StructurePolicy's
 * blocked list.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.StructurePolicy;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Structure.class)
public abstract class StructureGenerationMixin {
	@Inject(method = "generate", at = @At("HEAD"), cancellable = true)
	private void filterDungeonStructures(
		RegistryAccess registries,
		ChunkGenerator generator,
		BiomeSource biomes,
		RandomState random,
		StructureTemplateManager templates,
		long seed,
		ChunkPos chunk,
		int references,
		LevelHeightAccessor height,
		Predicate<Holder<Biome>> validBiome,
		CallbackInfoReturnable<StructureStart> cir
	) {
		// Testing the biome source first skips the registry lookup for every other world.
		if (!StructurePolicy.dungeonSource(biomes)) {
			return;
		}

		ResourceLocation structure = registries.registryOrThrow(Registries.STRUCTURE).getKey((Structure) (Object) this);
		if (StructurePolicy.blockedStructure(structure)) {
			// INVALID_START replaces the generated start and cancels the original body.
			cir.setReturnValue(StructureStart.INVALID_START);
		}
	}
}
