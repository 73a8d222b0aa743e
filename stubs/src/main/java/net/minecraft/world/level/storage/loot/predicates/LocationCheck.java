// Stand-in for Minecraft's LocationCheck (see README).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.critereon.LocationPredicate;

public record LocationCheck(LocationPredicate predicate) implements LootItemCondition {
	public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder builder) { return () -> new LocationCheck(builder.build()); }
}
