// Stand-in for Minecraft's TagEntry (see README).
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class TagEntry extends LootPoolSingletonContainer {
	private final TagKey<Item> tag;
	private TagEntry(TagKey<Item> tag) { this.tag = tag; }
	/**
	 * Records no expand flag, unlike Minecraft, where this makes one entry per tagged item.
	 */
	public static LootPoolSingletonContainer.Builder<?> expandTag(TagKey<Item> tag) {
		return new TagBuilder(tag);
	}
	private static final class TagBuilder extends LootPoolSingletonContainer.Builder<TagBuilder> {
		private final TagKey<Item> tag;
		TagBuilder(TagKey<Item> tag) { this.tag = tag; }
		public LootPoolEntryContainer build() { return new TagEntry(tag); }
	}
}
