/*
 * Schedules a weekly wipe of the dungeon dimension, on dedicated servers only. The wipe itself
 * happens at startup: beforeStart compares the last completed reset stored in a properties marker
 * under world data with the most recent scheduled instant. If the stored time is older, it moves
 * the dimension folder into a backup and increments the generation. During play, tick detects when
 * a scheduled instant passes, returns dungeon players, writes a restart-request file and halts the
 * server. requestNow does the same on demand after zeroing completedAt, so that the next start
 * archives the dimension.
 */
package dev.rustic.dungeonworld;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public final class WeeklyReset {
	private static final Logger LOG = LogUtils.getLogger();
	static final ModConfigSpec SPEC;
	static final ModConfigSpec.BooleanValue ENABLED;
	static final ModConfigSpec.ConfigValue<String> ZONE;
	static final ModConfigSpec.EnumValue<DayOfWeek> DAY;
	static final ModConfigSpec.IntValue HOUR;
	/**
	 * Epoch milliseconds of the scheduled instant last archived; tick compares it with latest() to
	 * detect a due reset.
	 */
	private static long completedAt;
	/**
	 * Counts completed resets and is persisted alongside completedAt in the marker file.
	 */
	private static long generation;
	/**
	 * pending stops repeated reset attempts once one has started, and the warned flags make each
	 * warning broadcast only once per cycle.
	 */
	private static boolean pending, warnedFive, warnedOne;
	/**
	 * Set only by beforeStart, and only when resets are enabled.
	 */
	private static Path worldRoot;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		ENABLED = builder.comment("Dedicated servers only. Requires a restart wrapper or panel supervisor for automatic restart.")
				.define("enabled", true);
		// The validator rejects any value that ZoneId.of cannot parse.
		ZONE = builder.define("timezone", "Europe/Bucharest", value -> {
			try {
				ZoneId.of(String.valueOf(value));
				return true;
			} catch (Exception exception) {
				return false;
			}
		});
		DAY = builder.defineEnum("day", DayOfWeek.MONDAY);
		HOUR = builder.defineInRange("hour", 5, 0, 23);
		SPEC = builder.build();
	}

	public static long generation() {
		return generation;
	}

	public static boolean pending() {
		return pending;
	}

	public static String describeNext() {
		try {
			return next(Instant.now(), ZoneId.of(ZONE.get()), DAY.get(), HOUR.get()).toString();
		} catch (Exception exception) {
			return "unknown";
		}
	}

	public static boolean requestNow(MinecraftServer server) {
		// Refuses when resets are disabled, the server is not dedicated, or a reset is already
		// pending.
		if (!enabled(server) || pending) return false;
		pending = true;
		Instant now = Instant.now();
		for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
			// Finishes anyone with an active run or anyone still in the dimension. The timestamp
			// passed is the earlier of now and endsAt when endsAt is set, otherwise now.
			if (DungeonWorld.data(player).getLong("endsAt") > 0 || player.level().dimension().equals(DungeonWorld.DIMENSION))
				DungeonWorld.finish(player, "Weekly dungeon reset: returned to your entrance portal.",
						Math.min(now.toEpochMilli(), DungeonWorld.data(player).getLong("endsAt") > 0
								? DungeonWorld.data(player).getLong("endsAt") : now.toEpochMilli()));
			// If the player is still in the dimension after finish, the whole reset is abandoned
			// and pending is cleared so that a later attempt can run.
			if (player.level().dimension().equals(DungeonWorld.DIMENSION)) {
				pending = false;
				LOG.error("Weekly reset delayed: failed to return player {}", player.getGameProfile().getName());
				return false;
			}
		}
		try {
			// Clearing completedAt makes the next start archive the dimension.
			Path root = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
			Path marker = root.resolve("data/rustic-dungeon-reset.properties");
			Properties values = new Properties();
			if (Files.exists(marker))
				try (InputStream input = Files.newInputStream(marker)) {
					values.load(input);
				}
			// A completedAt of 0 is older than any due instant, so beforeStart will archive. An
			// existing generation is kept, and otherwise the in-memory value is written.
			values.setProperty("completedAt", "0");
			if (!values.containsKey("generation"))
				values.setProperty("generation", Long.toString(generation));
			Files.createDirectories(marker.getParent());
			// Writes to a .tmp sibling first and then moves it over the marker, so the marker is
			// replaced in one step rather than rewritten in place.
			Path temporary = marker.resolveSibling(marker.getFileName() + ".tmp");
			try (OutputStream output = Files.newOutputStream(temporary)) {
				values.store(output, "Dungeon reset schedule, real UTC epoch milliseconds");
			}
			Files.move(temporary, marker, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException exception) {
			pending = false;
			LOG.error("Manual reset failed: cannot mark reset in state file", exception);
			return false;
		}
		try {
			// The restart-request file in the server directory records why the server halted:
			// manual here, weekly in tick.
			Files.writeString(server.getServerDirectory().resolve(".dungeon-world-restart-request"), "manual-dungeon-reset\n");
		} catch (IOException exception) {
			pending = false;
			LOG.error("Manual reset failed: cannot write restart request", exception);
			return false;
		}
		broadcast(server, "Manual dungeon reset: the server is restarting. Reconnect shortly.");
		server.halt(false);
		return true;
	}

	// Most recent scheduled reset instant at or before now.
	static Instant latest(Instant now, ZoneId zone, DayOfWeek day, int hour) {
		// Example with Monday 05:00: at Monday 03:00 local, previousOrSame gives today, but 05:00
		// is still ahead, so the result steps back to the previous Monday; on a Wednesday the
		// result is the preceding Monday at 05:00.
		ZonedDateTime local = now.atZone(zone);
		LocalDate candidateDate = local.toLocalDate().with(TemporalAdjusters.previousOrSame(day));
		ZonedDateTime candidate = candidateDate.atTime(hour, 0).atZone(zone);
		if (candidate.toInstant().isAfter(now))
			candidate = candidateDate.minusWeeks(1).atTime(hour, 0).atZone(zone);
		return candidate.toInstant();
	}

	static Instant next(Instant now, ZoneId zone, DayOfWeek day, int hour) {
		// Adding the week in the zone, not as a fixed duration, keeps the local hour across
		// daylight-saving changes.
		return latest(now, zone, day, hour).atZone(zone).plusWeeks(1).toInstant();
	}

	private static boolean enabled(MinecraftServer server) {
		return ENABLED.get() && server.isDedicatedServer();
	}

	static void beforeStart(ServerAboutToStartEvent event) {
		MinecraftServer server = event.getServer();
		// Static fields live as long as the JVM, so each server start clears them before reading
		// the marker.
		warnedFive = warnedOne = pending = false;
		completedAt = generation = 0;
		if (!enabled(server)) return;
		try {
			worldRoot = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
			Path marker = worldRoot.resolve("data/rustic-dungeon-reset.properties");
			Properties values = new Properties();
			long due = latest(Instant.now(), ZoneId.of(ZONE.get()), DAY.get(), HOUR.get()).toEpochMilli();
			if (Files.exists(marker)) {
				try (InputStream input = Files.newInputStream(marker)) {
					values.load(input);
				}
				// A missing completedAt makes parseLong throw, and the catch below turns that into
				// a startup failure.
				completedAt = Long.parseLong(values.getProperty("completedAt"));
				generation = Long.parseLong(values.getProperty("generation", "0"));
				// A scheduled slot has passed since the last archive, so the dimension is archived
				// and completedAt moves up to that slot.
				if (completedAt < due) {
					Path archive = archiveDimension(worldRoot, due);
					completedAt = due;
					LOG.info("Dungeon weekly reset completed; generation {}, archive {}", ++generation, archive);
				}
			} else completedAt = due;
			values.setProperty("completedAt", Long.toString(completedAt));
			values.setProperty("generation", Long.toString(generation));
			Files.createDirectories(marker.getParent());
			Path temporary = marker.resolveSibling(marker.getFileName() + ".tmp");
			try (OutputStream output = Files.newOutputStream(temporary)) {
				values.store(output, "Dungeon reset schedule, real UTC epoch milliseconds");
			}
			Files.move(temporary, marker, StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception exception) {
			// Any failure while preparing the reset stops the server from starting.
			throw new IllegalStateException("Cannot safely prepare the weekly dungeon reset", exception);
		}
	}

	// Moves the dungeon dimension folder into a backup directory, refusing symlinks or paths outside the world.
	static Path archiveDimension(Path root, long due) throws IOException {
		root = root.toAbsolutePath().normalize();
		Path dimension = root.resolve("dimensions/rustic_dungeon_world/dungeon").normalize();
		// Normalising after resolve means a path containing ".." is caught here before anything
		// touches the disk.
		if (!dimension.startsWith(root.resolve("dimensions"))) throw new IOException("Dimension path escaped the world");
		// Returns null when there is nothing to archive, and beforeStart logs that null as the
		// archive.
		if (!Files.exists(dimension, LinkOption.NOFOLLOW_LINKS)) return null;
		// toRealPath resolves links in every ancestor, so the target must really lie under the
		// world's dimensions folder.
		if (Files.isSymbolicLink(dimension) || !dimension.toRealPath().startsWith(root.toRealPath().resolve("dimensions")))
			throw new IOException("Refusing to reset a dimension outside the world or through a symlink");
		Path backupRoot = root.resolve("dungeon-world-backups");
		Files.createDirectories(backupRoot);
		if (!backupRoot.toRealPath().startsWith(root.toRealPath()))
			throw new IOException("Backup path escaped the world");
		// The due millis plus a random UUID give each backup a distinct folder name.
		Path backup = backupRoot.resolve(due + "-" + UUID.randomUUID());
		Files.move(dimension, backup);
		return backup;
	}

	static void tick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		// The check runs only once every 20 server ticks.
		if (!enabled(server) || pending || server.getTickCount() % 20 != 0) return;
		Instant now = Instant.now();
		ZoneId zone = ZoneId.of(ZONE.get());
		long due = latest(now, zone, DAY.get(), HOUR.get()).toEpochMilli();
		// A due instant newer than completedAt means a scheduled slot has passed since the last
		// archive.
		if (due > completedAt) {
			pending = true;
			for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
				if (DungeonWorld.data(player).getLong("endsAt") > 0 || player.level().dimension().equals(DungeonWorld.DIMENSION))
					DungeonWorld.finish(player, "Weekly dungeon reset: returned to your entrance portal.",
							Math.min(now.toEpochMilli(), DungeonWorld.data(player).getLong("endsAt") > 0
									? DungeonWorld.data(player).getLong("endsAt") : now.toEpochMilli()));
				if (player.level().dimension().equals(DungeonWorld.DIMENSION)) {
					pending = false;
					LOG.error("Weekly reset delayed: failed to return player {}", player.getGameProfile().getName());
					return;
				}
			}
			try {
				Files.writeString(server.getServerDirectory().resolve(".dungeon-world-restart-request"), "weekly-dungeon-reset\n");
			} catch (IOException exception) {
				pending = false;
				LOG.error("Weekly reset delayed: cannot write restart request", exception);
				return;
			}
			broadcast(server, "Weekly dungeon reset: the server is restarting. Reconnect shortly.");
			server.halt(false);
			return;
		}
		// Seconds remaining until the next scheduled reset, used for the warning broadcasts.
		long seconds = Duration.between(now, next(now, zone, DAY.get(), HOUR.get())).getSeconds();
		// Both warnings are re-armed while the reset is still more than 5 minutes away. Example:
		// at 240 s the five-minute warning fires and at 50 s the one-minute warning fires, while a
		// server started at 30 s sends both in the same check.
		if (seconds > 300) warnedFive = warnedOne = false;
		if (seconds <= 300 && !warnedFive) {
			warnedFive = true;
			broadcast(server, "Weekly dungeon reset and server restart in 5 minutes. Dungeon terrain, loot, items and corpses will reset.");
		}
		if (seconds <= 60 && !warnedOne) {
			warnedOne = true;
			broadcast(server, "Weekly dungeon reset and server restart in 1 minute. Players will return to their entrance portals.");
		}
	}

	private static void broadcast(MinecraftServer server, String text) {
		// Passing false sends the text as a chat message rather than an action-bar overlay.
		server.getPlayerList().broadcastSystemMessage(Component.literal(text), false);
	}
}
