/*
 * On the client, answers the dungeon dimension's sky colour from DungeonSkyPalette for the current
 * day time and skips the vanilla calculation; other dimensions keep it.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonSkyPalette;
import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public abstract class DungeonSkyColorMixin {
    @Inject(method = "getSkyColor", at = @At("HEAD"), cancellable = true)
    private void dungeonSky(Vec3 position, float partialTick, CallbackInfoReturnable<Vec3> cir) {
        ClientLevel level = (ClientLevel) (Object) this;
        // Adding partialTick gives a fractional time between ticks, so the colour can move
        // smoothly from frame to frame.
        if (level.dimension().equals(DungeonWorld.DIMENSION)) cir.setReturnValue(DungeonSkyPalette.color(level.getDayTime() + partialTick));
    }
}
