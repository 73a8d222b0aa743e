// Stand-in for DataFixerUpper's MapCodec (see README).
package com.mojang.serialization;

import java.util.function.BiFunction;

public abstract class MapCodec<A> {
	/**
	 * Returns the value itself, not DataFixerUpper's DataResult.
	 */
	public abstract <T> A decode(DynamicOps<T> ops, T input);
	public static <A> MapCodec<A> unit(A value) { return of((ops, input) -> value); }
	public static <A> MapCodec<A> of(BiFunction<DynamicOps<?>, Object, ? extends A> decoder) {
		return new MapCodec<>() { public <T> A decode(DynamicOps<T> ops, T input) { return decoder.apply(ops, input); } };
	}
}
