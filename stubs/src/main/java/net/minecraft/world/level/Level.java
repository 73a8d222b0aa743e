// Stand-in for Minecraft's Level (see README).
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	private final ResourceKey<Level> dimension;
	private final GameRules gameRules;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected long gameTime, dayTime;

	protected Level(ResourceKey<Level> dimension, GameRules gameRules) { this.dimension = dimension; this.gameRules = gameRules; }
	public ResourceKey<Level> dimension() { return dimension; }
	public GameRules getGameRules() { return gameRules; }
	public RegistryAccess registryAccess() { return BuiltInRegistries.ACCESS; }
	public long getGameTime() { return gameTime; }
	public long getDayTime() { return dayTime; }
	public boolean isDay() { return Math.floorMod(getDayTime(), 24000L) < 12000L; }
	public boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()); }
	public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

	/**
	 * Positions never set read as stone below y 64 and air above, which makes a flat world in this
	 * stub.
	 */
	public BlockState getBlockState(BlockPos pos) {
		if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return Blocks.AIR.defaultBlockState();
		BlockState state = blocks.get(pos);
		return state != null ? state : (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
	}
	public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
	/**
	 * Flags are ignored here: there are no neighbor updates, lighting or client sync as in
	 * Minecraft.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
		blocks.put(pos, state);
		return true;
	}
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--)
			if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
		return getMinBuildHeight();
	}

	/**
	 * Clears every non-air block within the radius whatever its blast resistance, and hurts no
	 * entities, unlike Minecraft.
	 */
	public Explosion explode(Entity source, double x, double y, double z, float radius) {
		Explosion explosion = new Explosion();
		int r = (int) Math.ceil(radius);
		for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
			BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
			if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(pos).isAir()) explosion.getToBlow().add(pos);
		}
		NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
		for (BlockPos pos : explosion.getToBlow()) setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		return explosion;
	}
}
