/*
 * Keeps hostile mobs, those implementing Enemy, from burning in sunlight inside
 * DungeonWorld.DIMENSION by making isSunBurnTick report false for them, while every other mob
 * falls through to the normal check.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobSunlightMixin {
	@Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
	private void dungeonSunProtection(CallbackInfoReturnable<Boolean> cir) {
		Mob mob = (Mob) (Object) this;
		if (mob instanceof Enemy && mob.level().dimension().equals(DungeonWorld.DIMENSION)) {
			// Setting the value cancels the original method body.
			cir.setReturnValue(false);
		}
	}
}
