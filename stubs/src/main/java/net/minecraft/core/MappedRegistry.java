// Stand-in for Minecraft's MappedRegistry (see README).
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public class MappedRegistry<T> implements Registry<T>, HolderGetter<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	/**
	 * Re-registering an id replaces the entry here; Minecraft's registry rejects duplicate keys
	 * and writes to frozen registries.
	 */
	public Holder.Reference<T> register(ResourceLocation id, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
		byId.put(id, holder);
		byValue.put(value, id);
		return holder;
	}
	public ResourceLocation getKey(T value) { return byValue.get(value); }
	public T get(ResourceLocation id) { Holder.Reference<T> holder = byId.get(id); return holder == null ? null : holder.value(); }
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return Optional.ofNullable(byId.get(id.location())); }
	public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }
	public Holder.Reference<T> getOrThrow(ResourceKey<T> id) { return getHolder(id).orElseThrow(); }
}
