// Stand-in for Minecraft's LootTable (see README).
package net.minecraft.world.level.storage.loot;

import java.util.*;

public class LootTable {
	private final List<LootPool> pools = new ArrayList<>();
	/**
	 * Adds without NeoForge's frozen-table and duplicate-name checks.
	 */
	public void addPool(LootPool pool) { pools.add(pool); }
	public List<LootPool> getPools() { return pools; }
}
