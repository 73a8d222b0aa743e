// Stand-in for Minecraft's Mob (see README).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends Entity {
	protected Mob(Level level) { super(level); }
	/**
	 * Rain, water and light level are not checked here, while Minecraft checks them too.
	 */
	protected boolean isSunBurnTick() { return level().isDay() && level().canSeeSky(blockPosition()); }
	public void aiStep() {}
	@Override public void tick() { super.tick(); aiStep(); }
}
