// Stand-in for Minecraft's ChunkPos (see README).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
	public final int x, z;
	public ChunkPos(int x, int z) { this.x = x; this.z = z; }
	public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
	public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
	public long toLong() { return asLong(x, z); }
	public int getMinBlockX() { return x << 4; }
	public int getMinBlockZ() { return z << 4; }
	public int getMiddleBlockX() { return (x << 4) + 7; }
	public int getMiddleBlockZ() { return (z << 4) + 7; }
}
