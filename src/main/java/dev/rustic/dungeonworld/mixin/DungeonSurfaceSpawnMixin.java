/*
 * Replaces the targeted spawner's position search in the dungeon dimension with a short downward
 * scan from the heightmap top. Other levels and dimensions keep the original search.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "mcjty.incontrol.spawner.SpawnerSystem", remap = false)
public abstract class DungeonSurfaceSpawnMixin {
    @Inject(method = "getValidSpawnablePosition", at = @At("HEAD"), cancellable = true, remap = false)
    private static void chooseDungeonSurface(LevelReader world, int x, int z, int minHeight, int maxHeight,
                                             Predicate<BlockPos> valid, CallbackInfoReturnable<BlockPos> cir) {
        if (!(world instanceof ServerLevel level) || !level.dimension().equals(DungeonWorld.DIMENSION)) return;
        // Tests from the MOTION_BLOCKING_NO_LEAVES top down at most 8 blocks, never below
        // minHeight, and skips heights above maxHeight. The first position the predicate accepts
        // is returned, e.g. top 70, minHeight 64 and maxHeight 68 test 68 down to 64.
        int top = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        for (int y = top; y >= Math.max(minHeight, top - 8); y--) {
            BlockPos surface = new BlockPos(x, y, z);
            if (y <= maxHeight && valid.test(surface)) {
                cir.setReturnValue(surface);
                return;
            }
        }
        // If nothing passes, null is returned and the original search is still skipped.
        cir.setReturnValue(null);
    }
}
