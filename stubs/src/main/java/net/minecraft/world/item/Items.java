// Stand-in for Minecraft's Items (see README).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item STONE = new BlockItem(Blocks.STONE);
	public static final Item LADDER = new BlockItem(Blocks.LADDER);
	public static final Item SCAFFOLDING = new BlockItem(Blocks.SCAFFOLDING);
}
