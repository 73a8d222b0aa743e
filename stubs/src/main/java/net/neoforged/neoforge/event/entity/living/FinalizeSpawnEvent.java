// Stand-in for NeoForge's FinalizeSpawnEvent (see README).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class FinalizeSpawnEvent extends EntityEvent implements ICancellableEvent {
	private boolean spawnCancelled;
	public FinalizeSpawnEvent(Mob mob) { super(mob); }
	@Override public Mob getEntity() { return (Mob) super.getEntity(); }
	public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
	public boolean isSpawnCancelled() { return spawnCancelled; }
}
