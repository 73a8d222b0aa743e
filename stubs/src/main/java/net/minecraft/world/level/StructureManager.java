// Stand-in for Minecraft's StructureManager (see README).
package net.minecraft.world.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
	private final List<StructureStart> starts = new CopyOnWriteArrayList<>();

	public StructureManager forWorldGenRegion(WorldGenRegion region) { return region.getLevel().structureManager(); }
	public void addStart(StructureStart start) { starts.add(start); }
	public List<StructureStart> starts() { return starts; }
	/**
	 * Scans every recorded start for a box that overlaps the chunk, while Minecraft finds starts
	 * through references stored in each chunk.
	 */
	public List<StructureStart> startsForStructure(ChunkPos chunk, Predicate<Structure> filter) {
		return starts.stream().filter(start -> filter.test(start.getStructure()) && start.getBoundingBox()
				.intersects(chunk.getMinBlockX(), chunk.getMinBlockZ(), chunk.getMinBlockX() + 15, chunk.getMinBlockZ() + 15)).toList();
	}
}
