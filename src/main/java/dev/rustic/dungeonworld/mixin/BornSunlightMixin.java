/*
 * Replaces each igniteForSeconds call inside the execute methods of the four targeted procedures.
 * Outside the dungeon dimension the call goes ahead with the same duration, and inside it the
 * entity is not set on fire. The rest of each procedure still runs, unlike a cancelled method.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets={"net.mcreator.borninchaosv.procedures.DecayingZombiePriObnovlieniiTaktaSushchnostiProcedure","net.mcreator.borninchaosv.procedures.DecrepitSkeletonPriObnovlieniiTaktaSushchnostiProcedure","net.mcreator.borninchaosv.procedures.RestlessSpiritPriObnovlieniiTaktaSushchnostiProcedure","net.mcreator.borninchaosv.procedures.SiameseskeletonsticProcedure"}, remap=false)
public abstract class BornSunlightMixin {
    @Redirect(method="execute", at=@At(value="INVOKE", target="Lnet/minecraft/world/entity/Entity;igniteForSeconds(F)V"), remap=false)
    private static void preventDungeonSunFire(Entity entity, float seconds) {
        if (!entity.level().dimension().equals(DungeonWorld.DIMENSION)) entity.igniteForSeconds(seconds);
    }
}
