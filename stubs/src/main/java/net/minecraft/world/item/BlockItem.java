// Stand-in for Minecraft's BlockItem (see README).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;
	public BlockItem(Block block) { this.block = block; }
	/**
	 * Places the block without using up the stack or checking the player, unlike Minecraft.
	 */
	@Override public InteractionResult useOn(UseOnContext context) {
		if (!context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced()) return InteractionResult.FAIL;
		context.getLevel().setBlock(context.getClickedPos(), block.defaultBlockState(), 3);
		return InteractionResult.SUCCESS;
	}
}
