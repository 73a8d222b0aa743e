// Stand-in for NeoForge's CommonHooks (see README).
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.neoforged.neoforge.event.level.BlockEvent;

public class CommonHooks {
	public static InteractionResult onPlaceItemIntoWorld(UseOnContext context) {
		ItemStack stack = context.getItemInHand();
		Level level = context.getLevel();
		Player player = context.getPlayer();
		BlockPos pos = context.getClickedPos();
		if (player != null && !player.getAbilities().mayBuild && !stack.canPlaceOnBlockInAdventureMode(new BlockInWorld(level, pos, false)))
			return InteractionResult.PASS;
		BlockState before = level.getBlockState(pos);
		InteractionResult result = stack.getItem().useOn(context);
		// Cancelling restores only the clicked block's old state; NeoForge's hook restores every
		// captured block snapshot and the item stack.
		if (result == InteractionResult.SUCCESS && NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level.getBlockState(pos), player)).isCanceled()) {
			level.setBlock(pos, before, 3);
			return InteractionResult.FAIL;
		}
		return result;
	}
}
