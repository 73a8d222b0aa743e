/*
 * Runs a per-player extraction countdown inside the dungeon dimension. Each server player tick
 * feeds update, which requires the player to be alive, in DungeonWorld.DIMENSION with an unexpired
 * endsAt, and standing over an extraction block found by zone. WAITING remembers which block the
 * wait is on and when it began. Leaving the zone cancels the wait with a message, and switching to
 * another block restarts it. After 60 full seconds the run ends through DungeonWorld.finish, and
 * logging out discards the entry.
 */
package dev.rustic.dungeonworld;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class ExtractionZones {
	/**
	 * Holds one entry per player currently waiting, keyed by UUID; the entry is removed on
	 * completion, interruption or logout.
	 */
	static final Map<UUID, Progress> WAITING = new HashMap<>();

	// Finds an extraction block in the 7x7 area just below the player's feet.
	static BlockPos zone(ServerPlayer player) {
		BlockPos origin = player.blockPosition();
		// Scans dx in the outer loop and dz in the inner one and returns the first match, so with
		// several blocks in range the same block wins each tick and the timer is not restarted.
		for (int dx = -3; dx <= 3; dx++)
			for (int dz = -3; dz <= 3; dz++) {
				BlockPos candidate = origin.offset(dx, -1, dz);
				if (player.level().getBlockState(candidate).is(DungeonWorld.EXTRACTION.get()))
					return candidate;
			}
		return null;
	}

	static void tick(PlayerTickEvent.Post event) {
		Player entity = event.getEntity();
		if (!(entity instanceof ServerPlayer player))
			return;
		update(player, System.nanoTime());
	}

	static void update(ServerPlayer player, long now) {
		UUID id = player.getUUID();
		BlockPos zone = player.isAlive()
				&& player.level().dimension().equals(DungeonWorld.DIMENSION)
				&& DungeonWorld.data(player).getLong("endsAt") > System.currentTimeMillis()
						? zone(player)
						: null;
		if (zone == null) {
			// The message is sent only when a wait was actually running, so players outside a zone
			// are not messaged every tick.
			if (WAITING.remove(id) != null)
				player.displayClientMessage(Component.literal("Extraction interrupted. Stay inside the zone for 60 seconds."), true);
			return;
		}
		Progress progress = WAITING.get(id);
		if (progress == null || !progress.marker().equals(zone)) {
			progress = new Progress(zone, now);
			WAITING.put(id, progress);
		}
		// Remaining whole seconds of the 60 second wait, measured in nanoseconds.
		long seconds = Math.max(0, 60 - (now - progress.started()) / 1_000_000_000L);
		// Example: 59.9 s after the start the integer division gives 59, so 1 s remains;
		// completion needs 60 full seconds.
		if (seconds == 0) {
			WAITING.remove(id);
			DungeonWorld.finish(player, "Extraction complete. Returned to your entrance portal.", System.currentTimeMillis());
		} else if (player.tickCount % 20 == 0)
			player.displayClientMessage(Component.literal("Extracting: " + seconds + "s \u2014 stay in the marked area"), true);
	}

	static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		WAITING.remove(event.getEntity().getUUID());
	}

	record Progress(BlockPos marker, long started) {
	}
}
