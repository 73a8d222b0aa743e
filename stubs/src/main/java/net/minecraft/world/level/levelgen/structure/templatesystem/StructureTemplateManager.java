// Stand-in for Minecraft's StructureTemplateManager (see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Loads no templates, unlike Minecraft's.
 */
public class StructureTemplateManager {}
