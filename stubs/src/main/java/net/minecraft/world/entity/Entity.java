// Stand-in for Minecraft's Entity (see README).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	public int tickCount;
	public float fallDistance;
	private Level level;
	private double x, y, z;
	private UUID uuid = UUID.randomUUID();
	private final Set<String> tags = new HashSet<>();
	private final CompoundTag persistentData = new CompoundTag();
	private Vec3 deltaMovement = Vec3.ZERO;
	private int remainingFireTicks;
	private boolean removed;

	protected Entity(Level level) { this.level = level; }
	public Level level() { return level; }
	protected void setLevel(Level level) { this.level = level; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public double distanceToSqr(Entity other) { double dx = x - other.x, dy = y - other.y, dz = z - other.z; return dx * dx + dy * dy + dz * dz; }
	public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public boolean isAlive() { return !removed; }
	public boolean isPassenger() { return false; }
	public boolean isVehicle() { return false; }
	public CompoundTag getPersistentData() { return persistentData; }
	public Set<String> getTags() { return tags; }
	public boolean addTag(String tag) { return tags.add(tag); }
	public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
	public boolean isOnFire() { return remainingFireTicks > 0; }
	public void discard() { removed = true; }
	public boolean isRemoved() { return removed; }
	/**
	 * Here a tick only counts up and burns down fire ticks; nothing moves by deltaMovement and
	 * fire does no damage, unlike Minecraft.
	 */
	public void tick() { tickCount++; if (remainingFireTicks > 0) remainingFireTicks--; }
}
