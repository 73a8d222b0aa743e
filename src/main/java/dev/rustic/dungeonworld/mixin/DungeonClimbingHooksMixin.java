/*
 * Changes one read of Abilities.mayBuild in onPlaceItemIntoWorld so that ladders and scaffolding
 * used in the dungeon dimension pass, whatever the player's build ability.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.common.CommonHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value=CommonHooks.class, remap=false)
public abstract class DungeonClimbingHooksMixin {
    /**
     * Remapping is off for the NeoForge method name but on for the vanilla field reference. The
     * handler also receives the target method's UseOnContext after the field's owner.
     */
    @Redirect(method="onPlaceItemIntoWorld", at=@At(value="FIELD", target="Lnet/minecraft/world/entity/player/Abilities;mayBuild:Z", remap=true), remap=false)
    private static boolean allowDungeonClimbing(Abilities abilities, UseOnContext context) {
        ItemStack stack = context.getItemInHand();
        return abilities.mayBuild || (context.getLevel().dimension().equals(DungeonWorld.DIMENSION) && (stack.is(Items.LADDER) || stack.is(Items.SCAFFOLDING)));
    }
}
