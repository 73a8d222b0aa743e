// Stand-in for NeoForge's PlayerEvent and the nested events the mod listens to (see README).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class PlayerEvent extends EntityEvent {
	private final Player player;
	public PlayerEvent(Player player) { super(player); this.player = player; }
	@Override public Player getEntity() { return player; }

	/**
	 * Lacks isWasDeath, which NeoForge's Clone offers to tell a death from a return out of the
	 * End.
	 */
	public static class Clone extends PlayerEvent {
		private final Player original;
		public Clone(Player player, Player original) { super(player); this.original = original; }
		public Player getOriginal() { return original; }
	}
	public static class PlayerRespawnEvent extends PlayerEvent {
		public PlayerRespawnEvent(Player player) { super(player); }
	}
	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Player player) { super(player); }
	}
}
