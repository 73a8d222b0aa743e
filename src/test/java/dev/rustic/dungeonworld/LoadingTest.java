package dev.rustic.dungeonworld;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
	@Test
	void modStartsWithItsDimensionMixinsAndCommand(@TempDir Path dir) throws Exception {
		MinecraftServer server = Host.start(dir);
		ServerLevel dungeon = server.getLevel(DungeonWorld.DIMENSION);
		assertInstanceOf(DungeonSkyAccess.class, dungeon);
		assertInstanceOf(NaturalDungeonBiomeSource.class, dungeon.getChunkSource().getGenerator().getBiomeSource());
		assertNotNull(BuiltInRegistries.registry(Registries.BLOCK).get(DungeonWorld.id("extraction_marker")));
		assertSame(DungeonWorld.PORTAL.get(), BuiltInRegistries.registry(Registries.BLOCK).get(DungeonWorld.id("portal")));
		assertSame(ForestTerrainMask.CODEC, BuiltInRegistries.registry(Registries.DENSITY_FUNCTION_TYPE).get(DungeonWorld.id("forest_mask")));
		assertEquals("Dungeon portal ready.", Host.run(Host.join(server, "Alex", false), "/dungeonworld"));
	}
}
