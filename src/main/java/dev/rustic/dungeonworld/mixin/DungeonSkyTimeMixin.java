/*
 * Gives each dungeon-dimension ServerLevel its own day time, held in an added field that
 * getDayTime returns in place of the vanilla value. The field is seeded from
 * DungeonDayCycle.skyTime on first read. It is replaced through rusticSetSky, which
 * DungeonSkyWriteMixin calls in place of the vanilla setDayTime.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonDayCycle;
import dev.rustic.dungeonworld.DungeonSkyAccess;
import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class DungeonSkyTimeMixin implements DungeonSkyAccess {
    // Separate day time for the dungeon dimension, seeded lazily from the game time.
    @Unique private Long rusticDungeonSky;

    @Inject(method = "getDayTime", at = @At("HEAD"), cancellable = true)
    private void readDungeonSky(CallbackInfoReturnable<Long> cir) {
        // The mixin applies to every Level, client levels included, so this check limits the
        // override to the server side of the dungeon dimension.
        if ((Object) this instanceof ServerLevel level && level.dimension().equals(DungeonWorld.DIMENSION)) {
            // Seeded once; after that the stored value is returned unchanged until rusticSetSky
            // replaces it.
            if (rusticDungeonSky == null) rusticDungeonSky = DungeonDayCycle.skyTime(level.getGameTime());
            cir.setReturnValue(rusticDungeonSky);
        }
    }

    @Override public void rusticSetSky(long time) { rusticDungeonSky = time; }
}
