// Stand-in for Minecraft's Climate (see README).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import java.util.*;

public class Climate {
	public record TargetPoint(long temperature, long continentalness) {}
	public record ParameterPoint(long temperature, long continentalness) {
		long distance(TargetPoint target) {
			long t = temperature - target.temperature(), c = continentalness - target.continentalness();
			return t * t + c * c;
		}
	}
	public static class ParameterList<T> {
		private final List<Pair<ParameterPoint, T>> values;
		public ParameterList(List<Pair<ParameterPoint, T>> values) { this.values = values; }
		public List<Pair<ParameterPoint, T>> values() { return values; }
		public T findValue(TargetPoint target) {
			return values.stream().min(Comparator.comparingLong(pair -> pair.getFirst().distance(target))).orElseThrow().getSecond();
		}
	}
	/**
	 * Samples two values from a fixed sine formula on the seed, unlike Minecraft, whose sampler
	 * evaluates noise density functions for six parameters.
	 */
	public record Sampler(long seed) {
		public TargetPoint sample(int x, int y, int z) { return new TargetPoint(wave(z, x, 211), wave(x, z, 0)); }
		private long wave(int a, int b, int shift) { return Math.round(10000 * Math.sin((a + shift + seed % 1000) / 53.0) * Math.cos((b - shift) / 71.0)); }
	}
}
