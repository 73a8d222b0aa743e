// Stand-in for Minecraft's NumberProvider (see README).
package net.minecraft.world.level.storage.loot.providers.number;

/**
 * Declares no getFloat or getInt, unlike Minecraft's.
 */
public interface NumberProvider {}
