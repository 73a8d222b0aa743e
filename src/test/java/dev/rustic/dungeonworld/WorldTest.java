/*
 * Checks the dungeon dimension's world rules on a fresh server. These are the caps on tagged mob
 * spawns, relic loot pools, a separate day clock and client sky palette, and no sunburn. They also
 * cover the biome source and forest mask, blocked structures and features, template air, and the
 * In Control spawn search. Most tests make the same call in the dungeon and in the overworld, so
 * each rule is shown to apply only to the dungeon. Code from other mods (In Control, Born in Chaos
 * procedures) is called directly to show its behaviour changes there.
 */
package dev.rustic.dungeonworld;

import static net.minecraft.core.registries.BuiltInRegistries.registry;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.nio.file.Path;
import java.util.*;
import mcjty.incontrol.spawner.SpawnerSystem;
import net.mcreator.borninchaosv.procedures.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.Data;

class WorldTest {
	@TempDir Path dir;
	MinecraftServer server;
	ServerLevel dungeon, overworld;

	@BeforeEach
	void start() throws Exception {
		server = Host.start(dir);
		dungeon = server.getLevel(DungeonWorld.DIMENSION);
		overworld = server.overworld();
	}

	/**
	 * Places the zombie along x at y 64, z 8.5; tagged adds DungeonSpawnLimits.TAG, the mark that
	 * the spawn caps count.
	 */
	Zombie zombie(ServerLevel level, double x, boolean tagged) {
		Zombie zombie = new Zombie(level);
		zombie.setPos(x, 64, 8.5);
		if (tagged) zombie.addTag(DungeonSpawnLimits.TAG);
		return zombie;
	}
	/**
	 * Gives the key's path, such as desert for minecraft:desert, and throws for a holder that has
	 * no key.
	 */
	static String path(Holder<?> holder) { return holder.unwrapKey().orElseThrow().location().getPath(); }

	@Test
	void taggedDungeonSpawnsStopAtFortyNearbyOrAHundredAndTwentyInAll() {
		// Forty tagged zombies at x 0 to 39 fill the nearby cap; the overworld copies show that
		// the cap does not apply there.
		for (int i = 0; i < 40; i++) assertTrue(dungeon.addFreshEntity(zombie(dungeon, i, true)) && overworld.addFreshEntity(zombie(overworld, i, true)));
		// The 41st tagged zombie at x 0 is refused, while an untagged one and any overworld one
		// still spawn.
		assertFalse(dungeon.addFreshEntity(zombie(dungeon, 0, true)));
		assertTrue(dungeon.addFreshEntity(zombie(dungeon, 0, false)) && overworld.addFreshEntity(zombie(overworld, 0, true)));
		// Spaced 200 blocks apart, these 80 stay under the nearby cap and bring the dungeon total
		// to 40 + 80 = 120, so even a distant one at x 50000 is then refused.
		for (int i = 1; i <= 80; i++) assertTrue(dungeon.addFreshEntity(zombie(dungeon, i * 200, true)));
		assertFalse(dungeon.addFreshEntity(zombie(dungeon, 50_000, true)));
	}

	@Test
	void relicPoolsOnlyOnTargetedChestTables() {
		// The four relic tiers are added as named pools only to chest tables that are targeted;
		// simple_dungeon and entity tables get none.
		assertEquals(List.of("rustic_dungeon_world_relic_tier_1", "rustic_dungeon_world_relic_tier_2", "rustic_dungeon_world_relic_tier_3", "rustic_dungeon_world_relic_tier_4"), pools("minecraft:chests/basic_chest"));
		assertEquals(4, pools("dungeons_arise:chests/tower").size());
		assertEquals(List.of(), pools("minecraft:chests/simple_dungeon"));
		assertEquals(List.of(), pools("dungeons_arise:entities/zombie"));
	}
	List<String> pools(String table) { return server.getLootTable(ResourceLocation.parse(table)).getPools().stream().map(LootPool::getName).toList(); }

	@Test
	void dungeonKeepsItsOwnDayOnlyWhileTheCycleRuns() {
		Host.tick(server, 100);
		// After 100 ticks the dungeon clock reads 200, twice the overworld's 100.
		assertEquals(200, dungeon.getDayTime());
		// With the daylight cycle off, neither clock moves in the next 10 ticks.
		server.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, server);
		Host.tick(server, 10);
		assertEquals(200, dungeon.getDayTime());
		assertEquals(100, overworld.getDayTime());
		// skyTime is pinned by three cases, including one input past a full day and one negative.
		assertEquals(12_000, DungeonDayCycle.skyTime(6_000));
		assertEquals(24_000, DungeonDayCycle.skyTime(42_000));
		assertEquals(-12_000, DungeonDayCycle.skyTime(-36_000));
	}

	@Test
	void clientSkyBlendsThePaletteInTheDungeon() {
		ServerPlayer player = Host.join(server, "Alex", false);
		// The overworld shows the vanilla daytime blue; after the move into the dungeon, the
		// client sky comes from the palette and changes between 6000 and 18000.
		assertSky(new Vec3(0.47, 0.65, 1), 6000);
		DungeonWorld.move(player, dungeon, 0.5, 65, 0.5, 0);
		assertSky(Vec3.fromRGB24(0xFF8C24), 6000);
		assertSky(Vec3.fromRGB24(0x38060C), 18000);
	}
	/**
	 * Sets the time on the shared client level and compares the sky at the origin component by
	 * component within 1e-9.
	 */
	void assertSky(Vec3 expected, long time) {
		ClientLevel level = Minecraft.getInstance().level;
		level.setDayTime(time);
		Vec3 sky = level.getSkyColor(Vec3.ZERO, 0);
		assertArrayEquals(new double[] {expected.x, expected.y, expected.z}, new double[] {sky.x, sky.y, sky.z}, 1e-9);
	}

	@Test
	void sunlightSparesTheDungeon() {
		Zombie inside = zombie(dungeon, 40, false), outside = zombie(overworld, 40, false);
		dungeon.addFreshEntity(inside);
		overworld.addFreshEntity(outside);
		// One daylight tick sets the overworld zombie on fire but not the one in the dungeon.
		Host.tick(server, 1);
		assertTrue(!inside.isOnFire() && outside.isOnFire());
		for (ServerLevel level : List.of(dungeon, overworld)) {
			Zombie zombie = zombie(level, 30, false);
			// Each Born in Chaos tick procedure runs on a plain zombie: in the overworld they set
			// it alight or remove it, in the dungeon they do neither.
			DecayingZombiePriObnovlieniiTaktaSushchnostiProcedure.execute(level, 0, 0, 0, zombie);
			DecrepitSkeletonPriObnovlieniiTaktaSushchnostiProcedure.execute(level, 0, 0, 0, zombie);
			RestlessSpiritPriObnovlieniiTaktaSushchnostiProcedure.execute(level, 0, 0, 0, zombie);
			SiameseskeletonsticProcedure.execute(level, 0, 0, 0, zombie);
			DarcGonProcedure.execute(level, 0, 0, 0, zombie);
			assertEquals(level == overworld, zombie.isOnFire());
			assertEquals(level == overworld, zombie.isRemoved());
		}
	}

	@Test
	void naturalSourceKeepsVanillaOceansAndSplitsLandIntoRegions() {
		BiomeSource source = dungeon.getChunkSource().getGenerator().getBiomeSource(), vanilla = overworld.getChunkSource().getGenerator().getBiomeSource();
		List<String> land = List.of("basalt_deltas", "crimson_forest", "desert", "warped_forest");
		// The possible biomes are the four land biomes plus ocean.
		assertEquals(List.of("basalt_deltas", "crimson_forest", "desert", "ocean", "warped_forest"), source.possibleBiomes().stream().map(WorldTest::path).toList());
		Climate.Sampler sampler = dungeon.getChunkSource().randomState().sampler();
		Set<String> seen = new HashSet<>();
		// Odd steps of 37 and 41 sample a wide grid without repeating a pattern; wherever vanilla
		// picks any ocean the dungeon picks ocean, and elsewhere it picks the land entry at
		// regionIndex(x, z, 4).
		for (int x = -2000; x <= 2000; x += 37) for (int z = -2000; z <= 2000; z += 41) {
			seen.add(path(source.getNoiseBiome(x, 16, z, sampler)));
			assertEquals(path(vanilla.getNoiseBiome(x, 16, z, sampler)).contains("ocean") ? "ocean" : land.get(NaturalDungeonBiomeSource.regionIndex(x, z, 4)), path(source.getNoiseBiome(x, 16, z, sampler)));
		}
		assertEquals(5, seen.size());
		// Extreme inputs, including Integer.MIN_VALUE and its negation (which overflows back to
		// itself), must still give an index in [0, n).
		for (int v : new int[] {Integer.MIN_VALUE, -97, -1, 0, 95, Integer.MAX_VALUE}) {
			assertTrue(NaturalDungeonBiomeSource.indexFor(v, -v, 7) >= 0 && NaturalDungeonBiomeSource.indexFor(v, -v, 7) < 7);
			assertTrue(NaturalDungeonBiomeSource.regionIndex(v, v, 3) >= 0 && NaturalDungeonBiomeSource.regionIndex(v, v, 3) < 3);
		}
	}

	@Test
	void forestMaskDecodesAndLeansToForestRegions() {
		// The mask is decoded from JSON by its registered type name alone, as a datapack would
		// reference it.
		DensityFunction mask = Data.decode(Registries.DENSITY_FUNCTION_TYPE, JsonParser.parseString("{\"type\":\"rustic_dungeon_world:forest_mask\"}").getAsJsonObject());
		assertSame(ForestTerrainMask.CODEC, mask.codec().codec());
		for (int x = -1600; x <= 1600; x += 52) for (int z = -1600; z <= 1600; z += 44) {
			double weight = mask.compute(new DensityFunction.SinglePointContext(x, 0, z));
			// The mask takes block coordinates while regionIndex takes x / 4 and z / 4; regions 1
			// and 3 are crimson_forest and warped_forest in the land order, and they weigh 0.5 to
			// 1 while the rest weigh 0 to 0.5.
			int region = NaturalDungeonBiomeSource.regionIndex(x / 4, z / 4, 4);
			assertTrue(region == 1 || region == 3 ? weight >= 0.5 && weight <= 1 : weight <= 0.5 && weight >= 0);
		}
	}

	@Test
	void vanillaStructuresStartNowhereUnderTheDungeonSource() {
		assertFalse(start(dungeon, "minecraft:village_plains").isValid());
		assertTrue(start(overworld, "minecraft:village_plains").isValid());
		// The mod's own extraction zone must still start in the dungeon.
		assertTrue(start(dungeon, "rustic_dungeon_world:extraction_zone").isValid());
		assertTrue(StructurePolicy.blockedStructure(ResourceLocation.parse("horror_element_mod:crypt")));
		// A multi-noise source built from an empty parameter list is not taken for the dungeon
		// source.
		assertFalse(StructurePolicy.dungeonSource(MultiNoiseBiomeSource.createFromList(new Climate.ParameterList<>(List.of()))));
	}
	/**
	 * Asks the structure to generate directly at chunk 3,3 with every biome accepted, so only the
	 * mod's checks can make it fail.
	 */
	StructureStart start(ServerLevel level, String id) {
		ChunkGenerator generator = level.getChunkSource().getGenerator();
		return registry(Registries.STRUCTURE).get(ResourceLocation.parse(id)).generate(level.registryAccess(), generator, generator.getBiomeSource(),
				level.getChunkSource().randomState(), null, 0, new ChunkPos(3, 3), 0, level, biome -> true);
	}

	@Test
	void blockedFeaturesAreNotPlacedInTheDungeon() {
		assertFalse(place(dungeon, "minecraft:desert_well", new BlockPos(100, 64, 100)));
		assertTrue(place(overworld, "minecraft:desert_well", new BlockPos(100, 64, 100)));
		dungeon.loadArea(new BlockPos(0, 0, 0), 4);
		// Loading chunks generates an extraction zone, and its bounding box locates the protected
		// area.
		BoundingBox zone = dungeon.structureManager().starts().get(0).getBoundingBox();
		// A delta at the zone's corner is refused during world generation, yet allowed 1000 blocks
		// away.
		assertFalse(place(new WorldGenRegion(dungeon), "minecraft:delta", new BlockPos(zone.minX(), 65, zone.minZ())));
		assertTrue(place(dungeon, "minecraft:delta", new BlockPos(zone.minX() + 1000, 65, zone.minZ())));
		// A box whose corner lies at 48, -48 overlaps the origin, but one starting at x 49 does
		// not, so protection reaches 48 blocks along each axis.
		assertTrue(DungeonFeatureProtection.overlaps(new BoundingBox(48, 0, -48, 48, 0, -48), new BlockPos(0, 0, 0)));
		assertFalse(DungeonFeatureProtection.overlaps(new BoundingBox(49, 0, 0, 60, 0, 0), new BlockPos(0, 0, 0)));
		assertTrue(StructurePolicy.blockedFeature(ResourceLocation.parse("horror_element_mod:any")) && StructurePolicy.blockedFeature(ResourceLocation.parse("minecraft:fossil_lower")));
		assertFalse(StructurePolicy.blockedFeature(ResourceLocation.parse("minecraft:trees")));
	}
	/**
	 * Always uses the dungeon's generator, so only the level differs between the dungeon and
	 * overworld cases.
	 */
	boolean place(WorldGenLevel level, String id, BlockPos pos) {
		return registry(Registries.PLACED_FEATURE).get(ResourceLocation.parse(id)).placeWithBiomeCheck(level, dungeon.getChunkSource().getGenerator(), RandomSource.create(0), pos);
	}

	@Test
	void structureAndAirKeepsTemplateAirInTheDungeonOnly() {
		StructureTemplate.StructureBlockInfo air = new StructureTemplate.StructureBlockInfo(new BlockPos(0, 70, 0), Blocks.AIR.defaultBlockState(), null);
		// In the dungeon, air from a template comes back unchanged so it carves space; elsewhere
		// it is dropped (null), as vanilla's STRUCTURE_AND_AIR does.
		assertSame(air, BlockIgnoreProcessor.STRUCTURE_AND_AIR.processBlock(dungeon, air.pos(), air.pos(), air, air, new StructurePlaceSettings()));
		assertNull(BlockIgnoreProcessor.STRUCTURE_AND_AIR.processBlock(overworld, air.pos(), air.pos(), air, air, new StructurePlaceSettings()));
	}

	@Test
	void inControlSearchUsesTheDungeonSurface() {
		// Searching heights 0 to 200 at column 3,3, In Control finds the dungeon surface at 64 but
		// gets the top of the range in the overworld.
		assertEquals(new BlockPos(3, 64, 3), SpawnerSystem.getValidSpawnablePosition(dungeon, 3, 3, 0, 200, pos -> true));
		assertEquals(new BlockPos(3, 200, 3), SpawnerSystem.getValidSpawnablePosition(overworld, 3, 3, 0, 200, pos -> true));
	}
}
