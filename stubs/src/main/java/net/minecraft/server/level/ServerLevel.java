// Stand-in for Minecraft's ServerLevel (see README).
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	private final ServerChunkCache chunkSource;
	private final StructureManager structureManager = new StructureManager();
	private final List<Entity> entities = new ArrayList<>();
	private final Set<Long> generated = new HashSet<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator) {
		super(dimension, server.getGameRules());
		chunkSource = new ServerChunkCache(generator, new RandomState(getSeed()));
	}
	public ServerLevel getLevel() { return this; }
	/**
	 * Always 0 here, so every level builds its RandomState from the same seed; Minecraft returns
	 * the world's seed.
	 */
	public long getSeed() { return 0L; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public StructureManager structureManager() { return structureManager; }
	public void setDayTime(long time) { dayTime = time; }
	public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }
	public boolean addFreshEntity(Entity entity) {
		if (entity instanceof Mob mob && NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob)).isSpawnCancelled()) return false;
		return entities.add(entity);
	}
	public void addNewPlayer(ServerPlayer player) { entities.add(player); }
	public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

	public void tick(BooleanSupplier haveTime) {
		gameTime++;
		if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) setDayTime(getDayTime() + 1);
		entities.removeIf(Entity::isRemoved);
		for (Entity entity : List.copyOf(entities)) if (!(entity instanceof ServerPlayer)) entity.tick();
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
	}

	public void loadArea(BlockPos center, int radius) {
		for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) load((center.getX() >> 4) + x, (center.getZ() >> 4) + z);
	}
	/**
	 * This stub-only loader runs createStructures once, on a chunk's first touch, and generates no
	 * terrain, while Minecraft moves chunks through its full generation stages.
	 */
	private void load(int chunkX, int chunkZ) {
		if (generated.add(ChunkPos.asLong(chunkX, chunkZ))) chunkSource.getGenerator().createStructures(this, new ChunkPos(chunkX, chunkZ));
	}
	@Override public BlockState getBlockState(BlockPos pos) { load(pos.getX() >> 4, pos.getZ() >> 4); return super.getBlockState(pos); }
	@Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { load(pos.getX() >> 4, pos.getZ() >> 4); return super.setBlock(pos, state, flags); }
}
