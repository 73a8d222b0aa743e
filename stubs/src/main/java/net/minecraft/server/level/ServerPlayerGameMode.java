// Stand-in for Minecraft's ServerPlayerGameMode (see README).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameType = GameType.SURVIVAL;
	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
	public GameType getGameModeForPlayer() { return gameType; }
	public boolean changeGameModeForPlayer(GameType type) {
		if (type == gameType) return false;
		gameType = type;
		player.getAbilities().mayBuild = type != GameType.ADVENTURE && type != GameType.SPECTATOR;
		return true;
	}
	/**
	 * Nothing drops here and tool and game mode are never checked, so only a cancelled break event
	 * keeps the block from becoming air.
	 */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.serverLevel();
		BlockState state = level.getBlockState(pos);
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(state, player)).isCanceled()) return false;
		return level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}
}
