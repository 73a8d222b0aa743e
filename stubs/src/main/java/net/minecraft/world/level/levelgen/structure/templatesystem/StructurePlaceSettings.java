// Stand-in for Minecraft's StructurePlaceSettings (see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Has no rotation, mirror or processors, unlike Minecraft's.
 */
public class StructurePlaceSettings {}
