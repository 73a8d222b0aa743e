/*
 * Diverts setDayTime on the dungeon ServerLevel into the per-level field read by
 * DungeonSkyTimeMixin, then cancels so the vanilla write does not run. The cast holds because that
 * mixin adds DungeonSkyAccess to Level, which ServerLevel extends.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonSkyAccess;
import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class DungeonSkyWriteMixin {
    @Inject(method = "setDayTime", at = @At("HEAD"), cancellable = true)
    private void writeDungeonSky(long time, CallbackInfo ci) {
        if (((ServerLevel) (Object) this).dimension().equals(DungeonWorld.DIMENSION)) {
            ((DungeonSkyAccess) this).rusticSetSky(time);
            ci.cancel();
        }
    }
}
