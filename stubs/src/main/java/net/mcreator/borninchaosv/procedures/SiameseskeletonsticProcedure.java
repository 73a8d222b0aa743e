// Stand-in for Born in Chaos's SiameseskeletonsticProcedure: sets the entity on fire in sunlight (see README).
package net.mcreator.borninchaosv.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SiameseskeletonsticProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity != null && entity.level().isDay() && entity.level().canSeeSky(entity.blockPosition())) entity.igniteForSeconds(5.0F);
	}
}
