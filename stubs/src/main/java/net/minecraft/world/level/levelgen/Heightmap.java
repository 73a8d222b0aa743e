// Stand-in for Minecraft's Heightmap (see README).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
	public enum Types {
		WORLD_SURFACE_WG(state -> !state.isAir()), WORLD_SURFACE(state -> !state.isAir()),
		/**
		 * Does not exclude leaves as Minecraft does; only three types exist.
		 */
		MOTION_BLOCKING_NO_LEAVES(Types::blocksMotion);

		private final Predicate<BlockState> opaque;
		Types(Predicate<BlockState> opaque) { this.opaque = opaque; }
		public Predicate<BlockState> isOpaque() { return opaque; }
		private static boolean blocksMotion(BlockState state) { return !state.getCollisionShape(null, null).isEmpty() || !state.getFluidState().isEmpty(); }
	}
}
