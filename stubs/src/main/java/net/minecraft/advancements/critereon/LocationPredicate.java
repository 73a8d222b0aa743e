// Stand-in for Minecraft's LocationPredicate (see README).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Only dimension; Minecraft's also has position, biome, blocks.
 */
public record LocationPredicate(ResourceKey<Level> dimension) {
	public static class Builder {
		private ResourceKey<Level> dimension;
		public static Builder location() { return new Builder(); }
		public Builder setDimension(ResourceKey<Level> dimension) { this.dimension = dimension; return this; }
		public LocationPredicate build() { return new LocationPredicate(dimension); }
	}
}
