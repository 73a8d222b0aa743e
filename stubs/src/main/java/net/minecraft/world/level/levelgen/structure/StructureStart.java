// Stand-in for Minecraft's StructureStart (see README).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class StructureStart {
	public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0), 0, null);
	private final Structure structure;
	private final ChunkPos chunkPos;
	private final BoundingBox box;
	private int references;
	public StructureStart(Structure structure, ChunkPos chunkPos, int references, BoundingBox box) { this.structure = structure; this.chunkPos = chunkPos; this.references = references; this.box = box; }
	public boolean isValid() { return box != null; }
	public Structure getStructure() { return structure; }
	public ChunkPos getChunkPos() { return chunkPos; }
	public BoundingBox getBoundingBox() { return box; }
	public int getReferences() { return references; }
	public void addReference() { references++; }
	/**
	 * Places the structure once at the box corner, unlike Minecraft, which places each piece
	 * clipped to the given chunk.
	 */
	public void placeInChunk(WorldGenLevel level, ChunkGenerator generator, RandomSource random) {
		structure.place(level, generator, random, new BlockPos(box.minX(), box.minY(), box.minZ()));
	}
}
