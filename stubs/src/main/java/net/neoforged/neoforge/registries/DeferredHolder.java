// Stand-in for NeoForge's DeferredHolder (see README).
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	protected final ResourceKey<R> key;
	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }
	/**
	 * Looks up the registry on every call, while NeoForge caches the bound holder.
	 */
	public T get() { return (T) Objects.requireNonNull(BuiltInRegistries.registry(key.registry()).get(key.location()), "Unbound " + key); }
	public ResourceLocation getId() { return key.location(); }
}
