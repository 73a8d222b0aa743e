// Stand-in for In Control's SpawnerSystem: scans down from maxHeight for a valid position (see README).
package mcjty.incontrol.spawner;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class SpawnerSystem {
	public static BlockPos getValidSpawnablePosition(LevelReader world, int x, int z, int minHeight, int maxHeight, Predicate<BlockPos> valid) {
		for (int y = maxHeight; y >= minHeight; y--) {
			BlockPos pos = new BlockPos(x, y, z);
			if (valid.test(pos)) return pos;
		}
		return null;
	}
}
