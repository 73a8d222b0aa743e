/*
 * Density function giving each block column a weight from 0 to 1. The weight tends towards 1 near
 * forest region centres and towards 0 near other regions. It rebuilds the same jittered 96-unit
 * cells and cell hashes that NaturalDungeonBiomeSource.regionIndex uses, so the mask lines up with
 * the biome regions. It has no parameters, so a unit codec serialises it.
 */
package dev.rustic.dungeonworld;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public final class ForestTerrainMask implements DensityFunction.SimpleFunction {
	public static final MapCodec<ForestTerrainMask> CODEC = MapCodec.unit(new ForestTerrainMask());

	public double compute(DensityFunction.FunctionContext context) {
		return weight(context.blockX(), context.blockZ());
	}

	// Smoothstep blend between the nearest forest and the nearest rugged region centre.
	static double weight(int x, int z) {
		// Dividing by 4 puts block coordinates in the same quarter-scale units as the x and z that
		// getNoiseBiome receives.
		double fx = x / 4.0;
		double fz = z / 4.0;
		int cellX = (int) Math.floor(fx / 96.0);
		int cellZ = (int) Math.floor(fz / 96.0);
		double forest = Double.POSITIVE_INFINITY;
		double rugged = Double.POSITIVE_INFINITY;
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++) {
				int scanX = cellX + dx;
				int scanZ = cellZ + dz;
				double px = scanX * 96.0 + 12.0 + NaturalDungeonBiomeSource.indexFor(scanX * 32, scanZ * 32, 7200) / 100.0;
				double pz = scanZ * 96.0 + 12.0
						+ NaturalDungeonBiomeSource.indexFor(scanZ * 32 + 3456, scanX * 32 - 6784, 7200) / 100.0;
				double distance = Math.hypot(fx - px, fz - pz);
				// With the four land biomes in sorted order, hash values 1 and 3 select
				// crimson_forest and warped_forest.
				int terrain = NaturalDungeonBiomeSource.indexFor(scanX * 32, scanZ * 32, 4);
				if (terrain == 1 || terrain == 3)
					forest = Math.min(forest, distance);
				else
					rugged = Math.min(rugged, distance);
			}
		// Example: the nearest forest centre 10 away and the nearest rugged centre 42 away give
		// 0.5 + 32/64 = 1; equal distances give 0.5; any gap beyond 32 is clamped.
		double value = Math.max(0.0, Math.min(1.0, 0.5 + (rugged - forest) / 64.0));
		// Smoothstep keeps the result within [0, 1], the range that minValue and maxValue declare.
		return value * value * (3.0 - 2.0 * value);
	}

	@Override
	public double minValue() {
		return 0.0;
	}

	@Override
	public double maxValue() {
		return 1.0;
	}

	@Override
	public KeyDispatchDataCodec<? extends DensityFunction> codec() {
		return KeyDispatchDataCodec.of(CODEC);
	}
}
