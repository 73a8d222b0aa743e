// Stand-in for Minecraft's WorldGenLevel (see README).
package net.minecraft.world.level;

/**
 * Declares nothing of its own, unlike Minecraft's, which adds getSeed.
 */
public interface WorldGenLevel extends ServerLevelAccessor {}
