// Stand-in for Minecraft's DensityFunction (see README).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.KeyDispatchDataCodec;

/**
 * Lacks fillArray and mapAll, which Minecraft's interface declares.
 */
public interface DensityFunction {
	double compute(FunctionContext context);
	double minValue();
	double maxValue();
	KeyDispatchDataCodec<? extends DensityFunction> codec();

	interface FunctionContext { int blockX(); int blockY(); int blockZ(); }
	record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {}
	interface SimpleFunction extends DensityFunction {}
}
