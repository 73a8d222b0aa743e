// Stand-in for Minecraft's BuiltInRegistries (see README).
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class BuiltInRegistries {
	private static final Map<ResourceLocation, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();
	public static final RegistryAccess ACCESS = new RegistryAccess() {
		public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return registry(key.location()); }
	};

	public static synchronized <T> MappedRegistry<T> registry(ResourceLocation name) {
		// Creates any requested registry on first use; Minecraft's registryOrThrow throws for
		// unknown keys.
		return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(name, id -> new MappedRegistry<>(ResourceKey.createRegistryKey(id)));
	}
	public static <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) { return registry(key.location()); }
}
