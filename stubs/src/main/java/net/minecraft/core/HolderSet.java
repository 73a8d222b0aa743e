// Stand-in for Minecraft's HolderSet (see README).
package net.minecraft.core;

import java.util.*;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	boolean contains(Holder<T> holder);
	@SafeVarargs static <T> Direct<T> direct(Holder<T>... contents) { return new Direct<>(List.of(contents)); }

	final class Direct<T> implements HolderSet<T> {
		private final List<Holder<T>> contents;
		public Direct(List<Holder<T>> contents) { this.contents = contents; }
		public boolean contains(Holder<T> holder) { return contents.contains(holder); }
		public Iterator<Holder<T>> iterator() { return contents.iterator(); }
	}
}
