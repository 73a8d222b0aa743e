// Stand-in for Minecraft's LootPoolSingletonContainer (see README).
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
	public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {}
}
