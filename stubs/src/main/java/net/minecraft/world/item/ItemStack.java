// Stand-in for Minecraft's ItemStack (see README).
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public final class ItemStack {
	private final Item item;
	public ItemStack(Item item) { this.item = item; }
	public Item getItem() { return item; }
	public boolean is(Item other) { return item == other; }
	/**
	 * Always false here, whatever the stack's placement data holds.
	 */
	public boolean canPlaceOnBlockInAdventureMode(BlockInWorld block) { return false; }
}
