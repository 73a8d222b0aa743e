// Stand-in for Minecraft's RegistryOps (see README).
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;

public class RegistryOps<T> implements DynamicOps<T> {
	private final RegistryAccess registries;
	public RegistryOps(RegistryAccess registries) { this.registries = registries; }

	public static <E, O> RecordCodecBuilder<O, HolderGetter<E>> retrieveGetter(ResourceKey<? extends Registry<? extends E>> key) {
		// Ops that are not RegistryOps fail with ClassCastException here; Minecraft returns a
		// DataResult error instead.
		return new RecordCodecBuilder<>((ops, input) -> (HolderGetter<E>) ((RegistryOps<?>) ops).registries.<E>registryOrThrow(key));
	}
}
