/*
 * Checks that one server start wires up the mod's pieces: the dungeon level with its mixed-in
 * interface and biome source, its blocks and density-function type, and its command. It then
 * checks that config files are read, with invalid values replaced by the defaults and valid ones
 * kept.
 */
package dev.rustic.dungeonworld;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.config.*;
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
		// -1 is not accepted for the cooldown and an unknown zone is not accepted for the
		// timezone, so they fall back to 14400 and Europe/Bucharest, while runSeconds 600 and hour
		// 7 are kept.
		Files.writeString(dir.resolve("rustic_dungeon_world-common.toml"), "runSeconds = 600\ncooldownSeconds = -1\n");
		Files.writeString(dir.resolve("rustic_dungeon_world-reset.toml"), "timezone = \"Mars/Olympus\"\nhour = 7\n");
		ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, dir);
		assertEquals(List.of(600, 14400, "Europe/Bucharest", 7), List.of(DungeonWorld.RUN_SECONDS.get(), DungeonWorld.COOLDOWN_SECONDS.get(), WeeklyReset.ZONE.get(), WeeklyReset.HOUR.get()));
		// Loading from a folder that holds no files puts the defaults back, so later tests are not
		// affected.
		ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, dir.resolve("none"));
	}
}
