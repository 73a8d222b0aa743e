// Stand-in for Minecraft's LootItemCondition (see README).
package net.minecraft.world.level.storage.loot.predicates;

/**
 * Tests nothing, unlike Minecraft's, which is a predicate on the loot context.
 */
public interface LootItemCondition {
	@FunctionalInterface
	interface Builder { LootItemCondition build(); }
}
