// Stand-in for DataFixerUpper's Applicative (see README).
package com.mojang.datafixers.kinds;

import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
	<T, R> App<F, R> map(Function<? super T, ? extends R> function, App<F, T> value);
	interface Mu {}
}
