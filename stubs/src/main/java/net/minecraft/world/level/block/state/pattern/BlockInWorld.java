// Stand-in for Minecraft's BlockInWorld (see README).
package net.minecraft.world.level.block.state.pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class BlockInWorld {
	private final LevelReader level;
	/**
	 * Keeps only the level; pos and loadChunks are dropped, unlike Minecraft.
	 */
	public BlockInWorld(LevelReader level, BlockPos pos, boolean loadChunks) { this.level = level; }
	public LevelReader getLevel() { return level; }
}
