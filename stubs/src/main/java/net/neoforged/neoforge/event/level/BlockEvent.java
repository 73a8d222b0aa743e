// Stand-in for NeoForge's BlockEvent and its break and place events (see README).
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;

public abstract class BlockEvent extends Event {
	private final BlockState state;
	/**
	 * Carries only the state; NeoForge's block events also hold the level and position.
	 */
	public BlockEvent(BlockState state) { this.state = state; }
	public BlockState getState() { return state; }

	public static class BreakEvent extends BlockEvent implements ICancellableEvent {
		private final Player player;
		public BreakEvent(BlockState state, Player player) { super(state); this.player = player; }
		public Player getPlayer() { return player; }
	}
	public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
		private final Entity entity;
		public EntityPlaceEvent(BlockState placed, Entity entity) { super(placed); this.entity = entity; }
		public Entity getEntity() { return entity; }
		public BlockState getPlacedBlock() { return getState(); }
	}
}
