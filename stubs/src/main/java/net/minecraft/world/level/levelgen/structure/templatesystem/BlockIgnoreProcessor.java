// Stand-in for Minecraft's BlockIgnoreProcessor (see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.*;

public class BlockIgnoreProcessor {
	public static final BlockIgnoreProcessor STRUCTURE_AND_AIR = new BlockIgnoreProcessor(List.of(Blocks.AIR, Blocks.STRUCTURE_BLOCK));
	private final List<Block> toIgnore;
	public BlockIgnoreProcessor(List<Block> toIgnore) { this.toIgnore = toIgnore; }

	public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo original,
                                                             StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings) {
		return toIgnore.contains(current.state().getBlock()) ? null : current;
	}
}
