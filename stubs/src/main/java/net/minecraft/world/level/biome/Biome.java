// Stand-in for Minecraft's Biome (see README).
package net.minecraft.world.level.biome;

/**
 * Carries no climate or effects data, unlike Minecraft's Biome.
 */
public final class Biome {}
