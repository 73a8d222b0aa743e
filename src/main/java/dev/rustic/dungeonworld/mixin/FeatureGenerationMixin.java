/*
 * Stops placed features from generating by making both placement methods return false at their
 * head. Each feature's registry id is checked against DungeonFeatureProtection in every dimension,
 * then against StructurePolicy's blocked list only inside DungeonWorld.DIMENSION.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonFeatureProtection;
import dev.rustic.dungeonworld.DungeonWorld;
import dev.rustic.dungeonworld.StructurePolicy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlacedFeature.class)
public abstract class FeatureGenerationMixin {
	@Inject(method = {"place", "placeWithBiomeCheck"}, at = @At("HEAD"), cancellable = true)
	private void filterDungeonFeatures(
		WorldGenLevel level,
		ChunkGenerator generator,
		RandomSource random,
		BlockPos pos,
		CallbackInfoReturnable<Boolean> cir
	) {
		// The double cast reaches the PlacedFeature this mixin is applied to, so its own registry
		// id can be looked up.
		ResourceLocation featureId = level.registryAccess().registryOrThrow(Registries.PLACED_FEATURE)
			.getKey((PlacedFeature) (Object) this);
		if (DungeonFeatureProtection.blocked(level, pos, featureId)) {
			cir.setReturnValue(false);
			return;
		}
		// The protection check above runs before this test, so it applies in all dimensions.
		if (!level.getLevel().dimension().equals(DungeonWorld.DIMENSION)) {
			return;
		}

		if (StructurePolicy.blockedFeature(featureId)) {
			cir.setReturnValue(false);
		}
	}
}
