// Stand-in for Minecraft's BoundingBox (see README).
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
	private final int minX, minY, minZ, maxX, maxZ;
	/**
	 * Drops maxY, which Minecraft's BoundingBox keeps.
	 */
	public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxZ = maxZ;
	}
	public int minX() { return minX; }
	public int minY() { return minY; }
	public int minZ() { return minZ; }
	public int maxX() { return maxX; }
	public int maxZ() { return maxZ; }
	public boolean intersects(int minX, int minZ, int maxX, int maxZ) { return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ; }
}
