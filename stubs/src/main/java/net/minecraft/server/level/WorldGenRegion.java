// Stand-in for Minecraft's WorldGenRegion (see README).
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * Every call is passed to the whole level here, while Minecraft's region only reaches the chunks
 * around the one being generated.
 */
public class WorldGenRegion implements WorldGenLevel {
	private final ServerLevel level;
	public WorldGenRegion(ServerLevel level) { this.level = level; }
	public ServerLevel getLevel() { return level; }
	public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
	public FluidState getFluidState(BlockPos pos) { return level.getFluidState(pos); }
	public boolean setBlock(BlockPos pos, BlockState state, int flags) { return level.setBlock(pos, state, flags); }
	public int getHeight(Heightmap.Types type, int x, int z) { return level.getHeight(type, x, z); }
	public RegistryAccess registryAccess() { return level.registryAccess(); }
}
