// Stand-in for Minecraft's VoxelShape (see README).
package net.minecraft.world.phys.shapes;

public abstract class VoxelShape {
	/**
	 * Only these three fill levels exist, unlike Minecraft's shapes built from boxes.
	 */
	public static final VoxelShape EMPTY = new VoxelShape(0) {}, PARTIAL = new VoxelShape(1) {}, BLOCK = new VoxelShape(2) {};
	private final int fill;
	VoxelShape(int fill) { this.fill = fill; }
	public boolean isEmpty() { return fill == 0; }
	public boolean isFullBlock() { return fill == 2; }
}
