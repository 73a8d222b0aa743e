/*
 * In the dungeon dimension, the STRUCTURE_AND_AIR ignore processor keeps a template block whose
 * original state is air by returning the current block info. That air is then placed over whatever
 * is there, where the vanilla processor would return null and drop the block.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockIgnoreProcessor.class)
public abstract class DungeonTemplateAirMixin {
    @Inject(method = "processBlock", at = @At("HEAD"), cancellable = true)
    private void clearDungeonRooms(LevelReader world, BlockPos origin, BlockPos pivot, StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings, CallbackInfoReturnable<StructureTemplate.StructureBlockInfo> cir) {
        // Only that shared instance is affected; other instances, non-air blocks and other
        // dimensions reach the original check. The world must be a ServerLevelAccessor because
        // only that exposes the level whose dimension is compared.
        if ((Object) this == BlockIgnoreProcessor.STRUCTURE_AND_AIR && original.state().isAir() && world instanceof ServerLevelAccessor access && access.getLevel().dimension().equals(DungeonWorld.DIMENSION)) cir.setReturnValue(current);
    }
}
