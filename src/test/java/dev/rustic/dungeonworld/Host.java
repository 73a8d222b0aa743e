/*
 * Test helpers that boot a dedicated server in a temp folder, add players, run commands, advance
 * ticks and send a player through the portal; results are always read back from the player's
 * recorded chat list.
 */
package dev.rustic.dungeonworld;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import standin.ModLoader;

final class Host {
	static MinecraftServer start(Path directory) throws Exception {
		ModLoader.load(Path.of("").toAbsolutePath());
		MinecraftServer server = new DedicatedServer(directory);
		server.start();
		return server;
	}
	static ServerPlayer join(MinecraftServer server, String name, boolean op) {
		// nameUUIDFromBytes is deterministic, so a given name always gets the same UUID.
		ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
		// The op grant is made before placeNewPlayer, so the player already has it on joining.
		if (op) server.getPlayerList().op(player.getGameProfile());
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}
	static String run(ServerPlayer player, String command) {
		player.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
		return last(player);
	}
	static String last(ServerPlayer player) { return player.chat.isEmpty() ? "" : player.chat.get(player.chat.size() - 1).getString(); }
	/**
	 * Returning true tells tickServer that time is left, so each call runs a full tick.
	 */
	static void tick(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(() -> true); }
	static String await(ServerPlayer player, int lines) throws InterruptedException {
		// Gives up after 400 rounds of one tick plus 5 ms and returns the last line anyway, so a
		// timeout shows up as a failed comparison rather than a hang.
		for (int i = 0; i < 400 && player.chat.size() <= lines; i++) { tick(player.server, 1); Thread.sleep(5); }
		return last(player);
	}
	static void enter(ServerPlayer op, ServerPlayer player) {
		run(op, "/dungeonworld portal");
		// 0.5, 65, -3.5 lies in the portal opening built at the origin, just north of the apron at
		// z -2.
		player.teleportTo(player.server.overworld(), 0.5, 65, -3.5, java.util.Set.of(), 0, 0);
		tick(player.server, 1);
	}
}
