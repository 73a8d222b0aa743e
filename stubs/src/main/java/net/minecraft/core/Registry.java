// Stand-in for Minecraft's Registry (see README).
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public interface Registry<T> {
	ResourceLocation getKey(T value);
	T get(ResourceLocation id);
	Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
	Stream<Holder.Reference<T>> holders();
}
