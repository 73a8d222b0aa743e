// Stand-in for DataFixerUpper's RecordCodecBuilder (see README).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;
import java.util.function.*;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
	private final BiFunction<DynamicOps<?>, Object, F> decoder;
	public RecordCodecBuilder(BiFunction<DynamicOps<?>, Object, F> decoder) { this.decoder = decoder; }

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
		return MapCodec.of(((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).decoder);
	}

	public static final class Mu<O> implements K1 {}

	public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
		/**
		 * Only one-field groups exist here; DataFixerUpper offers group overloads for up to
		 * sixteen fields.
		 */
		public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) { return new Products.P1<>(t1); }
		public <T, R> App<RecordCodecBuilder.Mu<O>, R> map(Function<? super T, ? extends R> function, App<RecordCodecBuilder.Mu<O>, T> value) {
			RecordCodecBuilder<O, T> field = (RecordCodecBuilder<O, T>) value;
			return new RecordCodecBuilder<>((ops, input) -> function.apply(field.decoder.apply(ops, input)));
		}
		public static final class Mu<O> implements Applicative.Mu {}
	}
}
