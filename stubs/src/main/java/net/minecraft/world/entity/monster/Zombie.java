// Stand-in for Minecraft's Zombie (see README).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
	public Zombie(Level level) { super(level); }
	@Override public void aiStep() {
		// Unlike Minecraft, helmets don't block burning.
		if (isAlive() && isSunBurnTick()) igniteForSeconds(8.0F);
		super.aiStep();
	}
}
