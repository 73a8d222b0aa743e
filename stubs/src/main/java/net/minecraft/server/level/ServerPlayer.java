// Stand-in for Minecraft's ServerPlayer (see README).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public final List<Component> chat = new ArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.server = server;
		BlockPos spawn = level.getSharedSpawnPos();
		setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
	}
	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }
	/**
	 * Operators always get level 4 here and everyone else 0, while Minecraft uses the level stored
	 * for each op entry.
	 */
	public boolean hasPermissions(int level) { return level <= (server.getPlayerList().isOp(getGameProfile()) ? 4 : 0); }
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this); }
	public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
	public void displayClientMessage(Component message, boolean actionBar) {
		chat.add(message);
		System.out.println("[" + getGameProfile().getName() + (actionBar ? " action bar] " : "] ") + message.getString());
	}

	/**
	 * The relative flags, yaw and pitch are ignored here and coordinates are always taken as
	 * absolute, unlike Minecraft.
	 */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
		if (target != level()) {
			if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, target.dimension())).isCanceled()) return false;
			serverLevel().removePlayerImmediately(this);
			target.addNewPlayer(this);
			setLevel(target);
		}
		setPos(x, y, z);
		return true;
	}

	@Override public void tick() {
		super.tick();
		ServerLevel level = serverLevel();
		BlockPos feet = blockPosition();
		level.loadArea(feet, 2);
		for (BlockPos pos : List.of(feet, feet.above())) level.getBlockState(pos).entityInside(level, pos, this);
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}
}
