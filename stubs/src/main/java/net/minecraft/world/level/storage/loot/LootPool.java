// Stand-in for Minecraft's LootPool (see README).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
	private final String name;
	private final NumberProvider rolls;
	private final List<LootPoolEntryContainer> entries;
	private final List<LootItemCondition> conditions;
	private LootPool(String name, NumberProvider rolls, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions) {
		this.name = name; this.rolls = rolls; this.entries = entries; this.conditions = conditions;
	}
	public static Builder lootPool() { return new Builder(); }
	public String getName() { return name; }
	public List<LootItemCondition> getConditions() { return conditions; }

	public static class Builder {
		private String name;
		/**
		 * Starts null, unlike Minecraft, whose builder defaults rolls to exactly one.
		 */
		private NumberProvider rolls;
		private final List<LootPoolEntryContainer> entries = new ArrayList<>();
		private final List<LootItemCondition> conditions = new ArrayList<>();
		public Builder name(String name) { this.name = name; return this; }
		public Builder setRolls(NumberProvider rolls) { this.rolls = rolls; return this; }
		public Builder add(LootPoolEntryContainer.Builder<?> entry) { entries.add(entry.build()); return this; }
		public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
		public LootPool build() { return new LootPool(name, rolls, List.copyOf(entries), List.copyOf(conditions)); }
	}
}
