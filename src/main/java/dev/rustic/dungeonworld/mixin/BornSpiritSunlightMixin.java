/*
 * Cancels the targeted procedure's execute at its start whenever the given entity is in the
 * dungeon dimension, so none of that method's body runs there. A null entity or any other
 * dimension lets it run unchanged.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets="net.mcreator.borninchaosv.procedures.DarcGonProcedure", remap=false)
public abstract class BornSpiritSunlightMixin {
    @Inject(method="execute", at=@At("HEAD"), cancellable=true, remap=false)
    private static void preventDungeonSunRemoval(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity != null && entity.level().dimension().equals(DungeonWorld.DIMENSION)) ci.cancel();
    }
}
