// Stand-in for Minecraft's StructureSet (see README).
package net.minecraft.world.level.levelgen.structure;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;

public record StructureSet(List<Holder<Structure>> structures, int spacing, int separation, int salt) {
	/**
	 * Holds the spacing check itself, unlike Minecraft, which keeps it in a separate placement
	 * object.
	 */
	public boolean isStartChunk(long seed, ChunkPos chunk) {
		int regionX = Math.floorDiv(chunk.x, spacing), regionZ = Math.floorDiv(chunk.z, spacing);
		Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + seed + salt);
		return chunk.x == regionX * spacing + random.nextInt(spacing - separation) && chunk.z == regionZ * spacing + random.nextInt(spacing - separation);
	}
}
