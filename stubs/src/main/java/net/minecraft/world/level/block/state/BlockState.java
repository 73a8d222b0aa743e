// Stand-in for Minecraft's BlockState (see README).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;
	public BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean isAir() { return block.properties.air; }
	public boolean canBeReplaced() { return block.properties.replaceable; }
	public FluidState getFluidState() { return block.properties.liquid ? FluidState.WATER : FluidState.EMPTY; }
	/**
	 * Picks one of three fixed shapes from the flags and ignores level and pos, unlike Minecraft,
	 * which asks the block.
	 */
	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return !block.properties.hasCollision ? VoxelShape.EMPTY : block.properties.canOcclude ? VoxelShape.BLOCK : VoxelShape.PARTIAL;
	}
	public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos).isFullBlock(); }
	public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }
}
