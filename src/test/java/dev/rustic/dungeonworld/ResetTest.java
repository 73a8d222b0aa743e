/*
 * Exercises the weekly reset. It covers the marker file that records the generation and
 * completion, archiving of the dungeon folder when a reset is due, and the warnings beforehand. It
 * also covers returning players, writing a restart request and halting, plus the schedule
 * arithmetic across daylight saving. Reset times are steered by rewriting the config through
 * schedule, and defaults are reloaded after each test.
 */
package dev.rustic.dungeonworld;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.time.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.config.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ResetTest {
	@TempDir Path dir;

	@AfterEach
	void defaults() { ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, dir); }

	// Places the next weekly reset the given seconds from now, through a fixed-offset timezone.
	static Instant schedule(long seconds) {
		Instant at = Instant.now().plusSeconds(seconds);
		// The offset is minus the seconds past the UTC hour, so local time lands exactly on the
		// hour: for 12:34:56 UTC the offset is -00:34:56 and local time reads 12:00:00, which
		// matches DAY and HOUR at minute zero.
		ZonedDateTime local = at.atZone(ZoneOffset.ofTotalSeconds(-(int) (at.getEpochSecond() % 3600)));
		WeeklyReset.ZONE.set(local.getZone().getId());
		WeeklyReset.DAY.set(local.getDayOfWeek());
		WeeklyReset.HOUR.set(local.getHour());
		// Sub-second digits are dropped so the value prints the same as the status message's reset
		// time.
		return at.minusNanos(at.getNano());
	}

	@Test
	void startWritesTheMarkerAndADueResetArchivesTheDimension() throws Exception {
		Host.start(dir);
		Path marker = dir.resolve("world/data/rustic-dungeon-reset.properties"), dimension = dir.resolve("world/dimensions/rustic_dungeon_world/dungeon");
		// The first start writes the marker with generation 0.
		assertTrue(Files.readString(marker).contains("generation=0"));
		Files.createDirectories(dimension);
		// completedAt=0 is long past, so a reset is due on the next start; the dimension folder
		// must then be moved into the backups folder and the generation raised from 4 to 5.
		Files.writeString(marker, "completedAt=0\ngeneration=4\n");
		Host.start(dir);
		assertFalse(Files.exists(dimension));
		assertEquals(1, Files.list(dir.resolve("world/dungeon-world-backups")).count());
		assertEquals(5, WeeklyReset.generation());
	}

	@Test
	void aMarkerWithoutCompletedAtASymlinkOrAnUnknownTimezoneStopsTheStart() throws Exception {
		Path marker = Files.createDirectories(dir.resolve("world/data")).resolve("rustic-dungeon-reset.properties");
		Files.writeString(marker, "generation=1\n");
		// A marker without completedAt stops the start.
		assertThrows(IllegalStateException.class, () -> Host.start(dir));
		Files.writeString(marker, "completedAt=0\n");
		Files.createSymbolicLink(Files.createDirectories(dir.resolve("world/dimensions/rustic_dungeon_world")).resolve("dungeon"), Files.createDirectories(dir.resolve("elsewhere")));
		// A dimension folder that is a symlink also stops the start.
		assertThrows(IllegalStateException.class, () -> Host.start(dir));
		WeeklyReset.ZONE.set("Mars/Olympus");
		// This start uses the elsewhere folder, which has neither the bad marker nor the symlink,
		// so only the unknown timezone can cause the failure.
		assertThrows(IllegalStateException.class, () -> Host.start(dir.resolve("elsewhere")));
	}

	@Test
	void warningsAtFiveAndOneMinuteEachOnce() throws Exception {
		ServerPlayer player = Host.join(Host.start(dir), "Alex", false);
		// Four minutes ahead is inside the five-minute window, so the first warning fires during
		// the next 40 ticks; the status reply goes to the op, not to Alex.
		Instant next = schedule(240);
		assertEquals("Next weekly reset: " + next + " (generation 0, pending=false)", Host.run(Host.join(player.server, "Op", true), "/dungeonworld reset"));
		Host.tick(player.server, 40);
		// Moving the reset 30 s away enters the one-minute window; exactly two lines prove each
		// warning was sent only once despite repeated ticks.
		schedule(30);
		Host.tick(player.server, 40);
		assertEquals(2, player.chat.size());
		assertTrue(player.chat.get(0).getString().endsWith("restart in 5 minutes. Dungeon terrain, loot, items and corpses will reset."));
		assertTrue(Host.last(player).endsWith("restart in 1 minute. Players will return to their entrance portals."));
	}

	@Test
	void aDueResetReturnsPlayersRequestsARestartAndHalts() throws Exception {
		MinecraftServer server = Host.start(dir);
		ServerPlayer player = Host.join(server, "Alex", false), op = Host.join(server, "Op", true);
		Host.enter(op, player);
		// Ten seconds in the past makes the reset due, but with ENABLED false the server keeps
		// running.
		schedule(-10);
		WeeklyReset.ENABLED.set(false);
		Host.tick(server, 20);
		assertTrue(server.isRunning());
		WeeklyReset.ENABLED.set(true);
		Host.tick(server, 20);
		assertSame(server.overworld(), player.level());
		assertEquals("Weekly dungeon reset: the server is restarting. Reconnect shortly.", Host.last(player));
		// The restart request is written to the server folder itself, not under world.
		assertEquals("weekly-dungeon-reset\n", Files.readString(dir.resolve(".dungeon-world-restart-request")));
		assertFalse(server.isRunning());
	}

	@Test
	void nothingOnANonDedicatedServer() throws Exception {
		// An anonymous server that reports it is not dedicated; here the reset must do nothing,
		// not even create world/data.
		MinecraftServer server = new MinecraftServer(dir) { public boolean isDedicatedServer() { return false; } };
		server.start();
		schedule(-10);
		Host.tick(server, 20);
		assertTrue(server.isRunning());
		assertFalse(Files.exists(dir.resolve("world/data")));
	}

	@Test
	void resetNowReturnsPlayersClearsCompletedAtAndHalts() throws Exception {
		MinecraftServer server = Host.start(dir);
		ServerPlayer player = Host.join(server, "Alex", false), op = Host.join(server, "Op", true);
		Host.enter(op, player);
		assertEquals("Manual dungeon reset scheduled \u2014 players are being returned and the server will restart.", Host.run(op, "/dungeonworld reset now"));
		// The player receives two lines, so the return message is second to last.
		assertEquals("Weekly dungeon reset: returned to your entrance portal.", player.chat.get(player.chat.size() - 2).getString());
		// completedAt is rewritten as 0, so the reset is treated as due again on the next start.
		assertTrue(Files.readString(dir.resolve("world/data/rustic-dungeon-reset.properties")).contains("completedAt=0"));
		assertEquals("manual-dungeon-reset\n", Files.readString(dir.resolve(".dungeon-world-restart-request")));
		assertFalse(server.isRunning());
	}

	@Test
	void latestAndNextKeepTheLocalHourAcrossDaylightSaving() {
		ZoneId zone = ZoneId.of("Europe/Bucharest");
		// The zone's offset rises by an hour between the two Mondays, so 05:00 local is 03:00Z a
		// week earlier but 02:00Z on the day checked; at 01:00Z (04:00 local) the latest reset is
		// the previous week and the next is an hour away.
		assertEquals(Instant.parse("2026-03-23T03:00:00Z"), WeeklyReset.latest(Instant.parse("2026-03-30T01:00:00Z"), zone, DayOfWeek.MONDAY, 5));
		assertEquals(Instant.parse("2026-03-30T02:00:00Z"), WeeklyReset.next(Instant.parse("2026-03-30T01:00:00Z"), zone, DayOfWeek.MONDAY, 5));
	}
}
