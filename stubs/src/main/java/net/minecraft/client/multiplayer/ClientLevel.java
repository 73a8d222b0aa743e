// Stand-in for Minecraft's ClientLevel (see README).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) { super(dimension, new GameRules()); }
	public void setDayTime(long time) { dayTime = time; }
	/**
	 * Fixed blue scaled by daytime; Minecraft blends biome sky colours.
	 */
	public Vec3 getSkyColor(Vec3 position, float partialTick) {
		double light = Math.max(0.0, Math.min(1.0, Math.cos((getDayTime() + partialTick - 6000.0) * Math.PI / 12000.0) * 2.0 + 0.5));
		return new Vec3(0.47 * light, 0.65 * light, light);
	}
}
