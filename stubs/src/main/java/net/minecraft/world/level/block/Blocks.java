// Stand-in for Minecraft's Blocks (see README).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
	public static final Block AIR = register("air", Properties.of().noCollission().replaceable().air());
	public static final Block STONE = register("stone", Properties.of().strength(1.5F, 6.0F));
	public static final Block WATER = register("water", Properties.of().noCollission().replaceable().liquid().strength(100.0F));
	public static final Block SMOOTH_STONE = register("smooth_stone", Properties.of().strength(2.0F, 6.0F));
	public static final Block LODESTONE = register("lodestone", Properties.of().strength(3.5F));
	public static final Block CRYING_OBSIDIAN = register("crying_obsidian", Properties.of().strength(50.0F, 1200.0F).lightLevel(state -> 10));
	public static final Block LADDER = register("ladder", Properties.of().strength(0.4F).noOcclusion());
	public static final Block SCAFFOLDING = register("scaffolding", Properties.of().noOcclusion());
	public static final Block STRUCTURE_BLOCK = register("structure_block", Properties.of().strength(-1.0F, 3600000.0F));

	/**
	 * Always registers a plain Block, unlike Minecraft, where many of these are subclasses such as
	 * LadderBlock.
	 */
	private static Block register(String name, Properties properties) {
		return BuiltInRegistries.registry(Registries.BLOCK).register(ResourceLocation.withDefaultNamespace(name), new Block(properties)).value();
	}
}
