// Stand-in for Minecraft's PlayerList (see README).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<UUID> ops = new HashSet<>();

	public PlayerList(MinecraftServer server) { this.server = server; }
	public List<ServerPlayer> getPlayers() { return players; }
	public void op(GameProfile profile) { ops.add(profile.getId()); }
	public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
	public void placeNewPlayer(ServerPlayer player) { players.add(player); player.serverLevel().addNewPlayer(player); }
	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.serverLevel().removePlayerImmediately(player);
		players.remove(player);
	}
	/**
	 * keepAllPlayerData is ignored and the new player always starts in the overworld at the shared
	 * spawn, not at a respawn point as in Minecraft.
	 */
	public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
		old.serverLevel().removePlayerImmediately(old);
		ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getGameProfile());
		players.set(players.indexOf(old), player);
		server.overworld().addNewPlayer(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}
	public void broadcastSystemMessage(Component message, boolean overlay) { for (ServerPlayer player : List.copyOf(players)) player.displayClientMessage(message, overlay); }
}
