/*
 * Makes ladders and scaffolding pass the adventure-mode placement check in the dungeon dimension
 * by answering true before the vanilla check runs; every other case falls through to it.
 */
package dev.rustic.dungeonworld.mixin;

import dev.rustic.dungeonworld.DungeonWorld;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class DungeonClimbingItemMixin {
    @Inject(method = "canPlaceOnBlockInAdventureMode", at = @At("HEAD"), cancellable = true)
    private void allowDungeonClimbing(BlockInWorld target, CallbackInfoReturnable<Boolean> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        // The target's level is only a reader, so the pattern match narrows it to a Level, which
        // has dimension(). When the level is not a Level, the override is skipped.
        if ((stack.is(Items.LADDER) || stack.is(Items.SCAFFOLDING)) && target.getLevel() instanceof Level level && level.dimension().equals(DungeonWorld.DIMENSION)) {
            cir.setReturnValue(true);
        }
    }
}
