/*
 * Drives the dungeon expedition from start to finish on a fresh server for each test. An operator
 * builds a portal in the overworld, and a second player is moved into its opening to start a run.
 * The tests then tick the server, rewrite the player's stored data (endsAt, cooldownUntil,
 * resetGeneration) or call ExtractionZones.update with a chosen nanoTime. This reaches expiry,
 * reset, extraction and command outcomes without real waiting. Results are read through Host.last,
 * so each assertion sees only the newest chat line.
 */
package dev.rustic.dungeonworld;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Set;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.CommonHooks;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ExpeditionTest {
	/**
	 * Where players are returned on expiry, leave, respawn and extraction: two blocks south of the
	 * portal plane at z -4, with crying obsidian expected directly beneath it.
	 */
	static final BlockPos APRON = new BlockPos(0, 65, -2);
	/**
	 * A new folder for each test, used by Host.start as the server directory, so world data and
	 * reset markers never carry over between tests.
	 */
	@TempDir Path dir;
	MinecraftServer server;
	ServerPlayer player, op;
	ServerLevel dungeon;

	@BeforeEach
	void start() throws Exception {
		server = Host.start(dir);
		dungeon = server.getLevel(DungeonWorld.DIMENSION);
		player = Host.join(server, "Alex", false);
		op = Host.join(server, "Op", true);
	}

	/**
	 * The single tick after the teleport is what lets the server see the player inside the portal
	 * and start the run.
	 */
	void enter() { Host.enter(op, player); }

	@Test
	void portalFrameOpeningAndApronAndItsRefusals() {
		assertEquals("Dungeon portal created. Enter from its south-facing apron.", Host.run(op, "/dungeonworld portal"));
		assertTrue(server.overworld().getBlockState(new BlockPos(-1, 68, -4)).is(Blocks.CRYING_OBSIDIAN));
		assertTrue(server.overworld().getBlockState(new BlockPos(1, 67, -4)).is(DungeonWorld.PORTAL.get()));
		assertTrue(server.overworld().getBlockState(APRON.below()).is(Blocks.CRYING_OBSIDIAN));
		// Building again at the same spot must fail because the first frame now fills the required
		// space.
		assertTrue(Host.run(op, "/dungeonworld portal").startsWith("Portal needs a clear 4 wide x 5 high x 3 deep space"));
		// Moving the op into the dungeon shows that portals can only be created in the overworld.
		DungeonWorld.move(op, dungeon, 20.5, 65, 20.5, 0);
		assertEquals("Create dungeon portals in the overworld.", Host.run(op, "/dungeonworld portal"));
	}

	@Test
	void walkingIntoThePortalStartsARun() {
		enter();
		assertSame(dungeon, player.level());
		assertEquals(new BlockPos(0, 65, 0), player.blockPosition());
		// Besides the landing platform, a lodestone is expected high above the spawn at y 300.
		assertTrue(dungeon.getBlockState(new BlockPos(0, 300, 0)).is(Blocks.LODESTONE));
		assertEquals(GameType.ADVENTURE, player.gameMode.getGameModeForPlayer());
		assertEquals("Dungeon expedition started: 01:00:00. Use /dungeonworld leave to return early.", Host.last(player));
		// 3600 is the one-hour run in seconds, the same 01:00:00 as the chat line, as pushed to
		// the client HUD state.
		assertEquals(3600, DungeonHudState.seconds);
	}

	@Test
	void entryRefusedDuringCooldownOrWithABlockedApronOncePerThreeSeconds() {
		// 1500 ms ahead is shown as 00:00:02, so the remaining wait is rounded up rather than
		// down.
		DungeonWorld.data(player).putLong("cooldownUntil", System.currentTimeMillis() + 1500);
		enter();
		assertEquals("Dungeon portal: wait 00:00:02 before your next run.", Host.last(player));
		int lines = player.chat.size();
		// The player is still in the portal, yet a tick later no new line appears, because
		// refusals are throttled.
		Host.tick(server, 1);
		assertEquals(lines, player.chat.size());
		DungeonWorld.data(player).remove("cooldownUntil");
		// Clearing portalMessageAt as well lifts the throttle, so the apron refusal can be sent on
		// the very next tick.
		DungeonWorld.data(player).remove("portalMessageAt");
		// Water in the second block of headroom above the apron is enough to block the exit, so
		// entry is refused.
		server.overworld().setBlock(APRON.above(), Blocks.WATER.defaultBlockState(), 3);
		Host.tick(server, 1);
		assertEquals("Clear two blocks of space on the front apron of this portal.", Host.last(player));
		assertSame(server.overworld(), player.level());
	}

	@Test
	void expiredRunReturnsToTheApronWithTheCooldownFromItsEnd() {
		enter();
		// endsAt one second in the past makes the run overdue, and 20 ticks give the expiry check
		// a chance to run.
		long end = System.currentTimeMillis() - 1000;
		DungeonWorld.data(player).putLong("endsAt", end);
		Host.tick(server, 20);
		assertEquals("Dungeon time expired. You have returned to the overworld.", Host.last(player));
		assertEquals(APRON, player.blockPosition());
		assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
		// The cooldown counts from endsAt, not from the moment of return: 14_400_000 ms is the
		// four-hour cooldown shown as 04:00:00 elsewhere.
		assertEquals(end + 14_400_000L, DungeonWorld.data(player).getLong("cooldownUntil"));
	}

	@Test
	void olderResetGenerationEndsTheRunAndAStrayPlayerIsSentBack() {
		enter();
		// -1 is older than any generation the reset marker holds (it starts at 0), so the run
		// counts as belonging to an earlier reset.
		DungeonWorld.data(player).putLong("resetGeneration", -1);
		// The op enters the dungeon without a run; such a stray player is expected to be sent back
		// to the overworld.
		DungeonWorld.move(op, dungeon, 20.5, 65, 20.5, 0);
		Host.tick(server, 20);
		assertEquals("The dungeon world reset while you were offline. Returned to your portal.", Host.last(player));
		assertEquals("Enter the dungeon world through a dungeon portal.", Host.last(op));
		assertSame(server.overworld(), op.level());
	}

	@Test
	void statusAndLeave() {
		assertEquals("You are not on a dungeon expedition.", Host.run(player, "/dungeonworld leave"));
		enter();
		assertEquals("Dungeon time remaining: 01:00:00", Host.run(player, "/dungeonworld"));
		assertEquals("Dungeon expedition ended. You have returned to the overworld.", Host.run(player, "/dungeonworld leave"));
		assertEquals(APRON, player.blockPosition());
		assertEquals("Next dungeon run in 04:00:00", Host.run(player, "/dungeonworld"));
	}

	@Test
	void cloneKeepsTheDataAndRespawnEndsTheRun() {
		enter();
		// respawn builds a new ServerPlayer, and cooldownUntil is read from that clone, so the run
		// data must be copied across while the run itself ends.
		ServerPlayer respawned = server.getPlayerList().respawn(player, false);
		assertEquals("Dungeon expedition ended on respawn.", Host.last(respawned));
		assertEquals(APRON, respawned.blockPosition());
		assertTrue(DungeonWorld.data(respawned).getLong("cooldownUntil") > System.currentTimeMillis());
	}

	@Test
	void otherDimensionChangesAreCancelled() {
		// A direct teleport into the dungeon returns false and leaves the player where they were.
		assertFalse(player.teleportTo(dungeon, 0, 65, 0, Set.of(), 0, 0));
		assertSame(server.overworld(), player.level());
		assertEquals("Use the dungeon portal to enter, or /dungeonworld leave to exit.", Host.last(player));
	}

	@Test
	void dungeonProtectionAndClimbing() {
		enter();
		// During a run the player is in adventure mode, and breaking the floor beside the landing
		// spot is refused.
		assertFalse(player.gameMode.destroyBlock(new BlockPos(1, 64, 0)));
		assertEquals(InteractionResult.SUCCESS, place(player, Items.LADDER, new BlockPos(1, 65, 0)));
		player.setGameMode(GameType.SURVIVAL);
		// Even after switching to survival, placing ordinary blocks is refused, while ladders were
		// allowed for climbing.
		assertEquals(InteractionResult.FAIL, place(player, Items.STONE, new BlockPos(2, 65, 0)));
		assertTrue(dungeon.getBlockState(new BlockPos(2, 65, 0)).isAir());
		op.setGameMode(GameType.ADVENTURE);
		// The op has no run, so the same ladder gets PASS rather than SUCCESS: climbing placement
		// is granted only to players on an expedition.
		assertEquals(InteractionResult.PASS, place(op, Items.LADDER, new BlockPos(5, 64, 5)));
		// The same explosion leaves dungeon stone intact but clears the block in the overworld.
		dungeon.explode(null, 9, 63, 9, 3);
		assertTrue(dungeon.getBlockState(new BlockPos(9, 63, 9)).is(Blocks.STONE));
		server.overworld().explode(null, 9, 63, 9, 3);
		assertTrue(server.overworld().getBlockState(new BlockPos(9, 63, 9)).isAir());
	}

	/**
	 * Goes through NeoForge's placement hook with a fresh one-item stack, aimed directly at pos.
	 */
	InteractionResult place(ServerPlayer who, Item item, BlockPos pos) {
		return CommonHooks.onPlaceItemIntoWorld(new UseOnContext(who.level(), who, new ItemStack(item), pos));
	}

	@Test
	void hudShowsTheTimeInTheDungeonOnly() {
		Minecraft client = Minecraft.getInstance();
		// The client frame records the texts it draws; outside the dungeon none is drawn.
		assertTrue(client.renderFrame().texts.isEmpty());
		enter();
		assertEquals(new GuiGraphics.Text("Dungeon time: 01:00:00", 147, 176, 0xFFFFD480), client.renderFrame().texts.get(0));
		// Syncing an end five minutes away (300_000 ms) switches the text to its warning colour.
		DungeonWorld.sync(player, System.currentTimeMillis() + 300_000);
		assertEquals(0xFFFF6666, client.renderFrame().texts.get(0).color());
		client.options.hideGui = true;
		assertTrue(client.renderFrame().texts.isEmpty());
		// The client instance is shared across tests, so hideGui must be restored.
		client.options.hideGui = false;
	}

	void marker(BlockPos pos) { dungeon.setBlock(pos, DungeonWorld.EXTRACTION.get().defaultBlockState(), 3); }

	@Test
	void aMinuteOverAMarkerExtracts() {
		enter();
		// The marker sits in the floor two blocks east of the landing spot at 0,65,0, close enough
		// to count as inside the zone.
		marker(new BlockPos(2, 64, 0));
		Host.tick(server, 20);
		assertEquals("Extracting: 60s \u2014 stay in the marked area", Host.last(player));
		// A nanoTime 61 s past now clears the 60-second hold without real waiting.
		ExtractionZones.update(player, System.nanoTime() + 61_000_000_000L);
		assertEquals("Extraction complete. Returned to your entrance portal.", Host.last(player));
		assertSame(server.overworld(), player.level());
	}

	@Test
	void anotherMarkerRestartsSteppingOffInterruptsAndLogoutClears() {
		enter();
		marker(new BlockPos(2, 64, 0));
		marker(new BlockPos(20, 63, 20));
		// All later update calls use times relative to this value, so each step's elapsed time is
		// exact.
		long start = System.nanoTime();
		ExtractionZones.update(player, start);
		player.teleportTo(dungeon, 20.5, 64, 20.5, Set.of(), 0, 0);
		// Stepping onto the second marker restarts the timer at 30 s, so at 61 s only 31 s have
		// passed there and the player is still in the dungeon.
		ExtractionZones.update(player, start + 30_000_000_000L);
		ExtractionZones.update(player, start + 61_000_000_000L);
		assertSame(dungeon, player.level());
		player.teleportTo(dungeon, 40.5, 64, 40.5, Set.of(), 0, 0);
		// Off both markers at 62 s, the wait is interrupted.
		ExtractionZones.update(player, start + 62_000_000_000L);
		assertEquals("Extraction interrupted. Stay inside the zone for 60 seconds.", Host.last(player));
		player.teleportTo(dungeon, 0.5, 65, 0.5, Set.of(), 0, 0);
		// Back on a marker, a new wait begins, and removing the player from the list must drop
		// that pending entry.
		ExtractionZones.update(player, start);
		assertTrue(ExtractionZones.WAITING.containsKey(player.getUUID()));
		server.getPlayerList().remove(player);
		assertFalse(ExtractionZones.WAITING.containsKey(player.getUUID()));
	}

	@Test
	void cooldownEndListAndRepairCommands() {
		enter();
		// Non-ops cannot use list, so it comes back as an unknown command.
		assertEquals("Unknown or incomplete command: dungeonworld list", Host.run(player, "/dungeonworld list"));
		// The section codes colour the name yellow for a running expedition; a cooldown entry is
		// shown in grey.
		assertEquals("\u00a7eAlex\u00a7r \u2014 running, 01:00:00 left", Host.run(op, "/dungeonworld list"));
		Host.run(op, "/dungeonworld end Alex");
		assertEquals("Your dungeon expedition was ended by an operator.", Host.last(player));
		assertEquals("Alex is not on a dungeon expedition.", Host.run(op, "/dungeonworld end Alex"));
		assertEquals("\u00a77Alex \u2014 cooldown, 04:00:00 left", Host.run(op, "/dungeonworld list"));
		Host.run(op, "/dungeonworld resetcooldown Alex");
		assertEquals("Your dungeon cooldown has been reset.", Host.last(player));
		assertEquals("No active expeditions or cooldowns.", Host.run(op, "/dungeonworld list"));
		// With no name given, resetcooldown applies to the operator who runs it.
		assertEquals("Your dungeon cooldown has been reset.", Host.run(op, "/dungeonworld resetcooldown"));
		dungeon.setBlock(new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState(), 3);
		assertEquals("Dungeon landing platform rebuilt at 0, 65, 0.", Host.run(op, "/dungeonworld repair"));
		assertTrue(dungeon.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.LODESTONE));
	}

	@Test
	void nearestFindsARecordedExtractionZoneWithinItsRadius() throws Exception {
		enter();
		// Loading the chunks around the origin lets an extraction zone generate and its marker be
		// recorded.
		dungeon.loadArea(new BlockPos(0, 0, 0), 4);
		Host.run(op, "/dungeonworld nearest");
		// await keeps ticking until a new line arrives, because the search answers on a later
		// tick.
		Matcher found = Pattern.compile("Nearest extraction zone \\[(-?\\d+) (\\d+) (-?\\d+)\\] \u2014 (\\d+) blocks away.").matcher(Host.await(op, op.chat.size()));
		assertTrue(found.matches());
		Host.run(op, "/dungeonworld nearest");
		// A second search must report exactly the same zone and distance.
		assertEquals(found.group(), Host.await(op, op.chat.size()));
		BlockPos at = new BlockPos(Integer.parseInt(found.group(1)), Integer.parseInt(found.group(2)), Integer.parseInt(found.group(3)));
		assertTrue(dungeon.getBlockState(at).is(DungeonWorld.EXTRACTION.get()));
		// The distance shown is the Euclidean block distance, truncated toward zero.
		assertEquals((int) Math.sqrt(op.blockPosition().distSqr(at)), Integer.parseInt(found.group(4)));
		assertEquals("/execute in rustic_dungeon_world:dungeon run tp @s " + at.getX() + " " + at.getY() + " " + at.getZ(),
				op.chat.get(op.chat.size() - 1).getSiblings().get(0).getStyle().getClickEvent().getValue());
		op.teleportTo(server.overworld(), 100_000, 64, 100_000, Set.of(), 0, 0);
		// From x 100000, the message names 6250,6250, which is 100000 / 16 (the chunk
		// coordinates), and radius 1 becomes 16 blocks, so the radius is counted in chunks.
		Host.run(op, "/dungeonworld nearest 1");
		assertEquals("No extraction zone within 16 blocks of 6250,6250 (search capped; try a larger radius).", Host.await(op, op.chat.size()));
	}
}
