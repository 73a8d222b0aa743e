// Stand-in for Minecraft's MinecraftServer (see README).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import standin.Data;

public abstract class MinecraftServer implements Executor {
	private final Path serverDirectory;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final GameRules gameRules = new GameRules();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();
	private Commands commands;
	private int tickCount;
	private volatile boolean running;

	protected MinecraftServer(Path serverDirectory) { this.serverDirectory = serverDirectory; }
	public abstract boolean isDedicatedServer();

	public void start() throws Exception {
		Minecraft.follow(this);
		commands = new Commands();
		NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, Data.overworldGenerator()));
		Data.dimensions().forEach((key, generator) -> levels.put(key, new ServerLevel(this, key, generator)));
		running = true;
	}
	public void runServer() {
		while (running) {
			long next = System.nanoTime() + 50_000_000L;
			tickServer(() -> System.nanoTime() < next);
			LockSupport.parkNanos(next - System.nanoTime());
		}
	}
	public void tickServer(BooleanSupplier haveTime) {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
		for (ServerLevel level : levels.values()) level.tick(haveTime);
		for (ServerPlayer player : List.copyOf(playerList.getPlayers())) player.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
		tickCount++;
	}

	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public PlayerList getPlayerList() { return playerList; }
	public Commands getCommands() { return commands; }
	public GameRules getGameRules() { return gameRules; }
	public Path getServerDirectory() { return serverDirectory; }
	public Path getWorldPath(LevelResource resource) { return serverDirectory.resolve("world").resolve(resource.getId()).normalize(); }
	public int getTickCount() { return tickCount; }
	public boolean isRunning() { return running; }
	/**
	 * waitForShutdown is ignored here and only the loop flag is cleared, while Minecraft's
	 * halt(true) also waits for the server thread to stop.
	 */
	public void halt(boolean waitForShutdown) { running = false; }
	public void execute(Runnable task) { tasks.add(task); }
	/**
	 * Each table here starts empty and is passed through LootTableLoadEvent only on its first
	 * lookup, while Minecraft fires that event as it loads loot tables from data packs.
	 */
	public LootTable getLootTable(ResourceLocation id) {
		return lootTables.computeIfAbsent(id, name -> NeoForge.EVENT_BUS.post(new LootTableLoadEvent(name, new LootTable())).getTable());
	}
}
