/*
 * Runs timed expeditions into a separate dungeon dimension. A player who walks into the custom
 * portal block in the overworld gets a return point and a wall-clock deadline saved in their
 * persistent data, then is teleported to a landing platform. A once-per-second player tick ends
 * the run on expiry, on a newer reset generation, or on leaving the dimension. Ending the run
 * teleports the player back and starts a cooldown. Travel into or out of the dungeon is cancelled
 * unless move() is doing it, and non-operators there can break nothing and place only ladders and
 * scaffolding. The seconds left are pushed to the client in a Timer payload for the HUD.
 */
package dev.rustic.dungeonworld;

import com.mojang.serialization.MapCodec;

import dev.rustic.dungeonworld.commands.DungeonWorldCommands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(DungeonWorld.ID)
public final class DungeonWorld {
    public static final String ID = "rustic_dungeon_world";
    public static final ResourceKey<Level> DIMENSION =
            ResourceKey.create(Registries.DIMENSION, id("dungeon"));

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    private static final DeferredRegister<MapCodec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(Registries.BIOME_SOURCE, ID);
    private static final DeferredRegister<MapCodec<? extends DensityFunction>> DENSITIES =
            DeferredRegister.create(Registries.DENSITY_FUNCTION_TYPE, ID);

    /**
     * A hardness of -1 makes the marker unbreakable by mining, and the huge resistance keeps
     * explosions from removing it.
     */
    public static final DeferredBlock<Block> EXTRACTION = BLOCKS.registerSimpleBlock("extraction_marker",
            BlockBehaviour.Properties.of().strength(-1.0F, 3_600_000.0F).lightLevel(state -> 15));
    /**
     * No collision lets players walk into the block, so entityInside fires and starts enter().
     */
    public static final DeferredBlock<PortalBlock> PORTAL = BLOCKS.register("portal",
            () -> new PortalBlock(BlockBehaviour.Properties.of().strength(-1.0F, 3_600_000.0F)
                    .noCollission().noOcclusion().lightLevel(state -> 12).noLootTable()));

    /**
     * Key of the mod's sub-compound inside each player's persistent NBT; all run state lives under
     * it.
     */
    private static final String DATA = ID;
    // Players currently being teleported by this mod; their dimension changes are not blocked.
    private static final Set<UUID> TRANSFERRING = new HashSet<>();
    private static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue RUN_SECONDS;
    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS;

    static {
        BIOME_SOURCES.register("natural", () -> NaturalDungeonBiomeSource.CODEC);
        DENSITIES.register("forest_mask", () -> ForestTerrainMask.CODEC);
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Both values are seconds and are multiplied by 1000 wherever they become millisecond
        // timestamps.
        RUN_SECONDS = builder.comment("Real seconds per expedition; continues while offline.")
                .defineInRange("runSeconds", 3600, 10, 86400);
        COOLDOWN_SECONDS = builder.comment("Real seconds after an expedition ends before re-entry.")
                .defineInRange("cooldownSeconds", 14400, 0, 604800);
        SPEC = builder.build();
    }

    public DungeonWorld(IEventBus bus, ModContainer container) {
        BLOCKS.register(bus); BIOME_SOURCES.register(bus); DENSITIES.register(bus);
        container.registerConfig(ModConfig.Type.COMMON, SPEC);
        // The reset settings go in their own file name, so they do not share a file with SPEC.
        container.registerConfig(ModConfig.Type.COMMON, WeeklyReset.SPEC, ID + "-reset.toml");
        NeoForge.EVENT_BUS.addListener(WeeklyReset::beforeStart);
        NeoForge.EVENT_BUS.addListener(WeeklyReset::tick);
        NeoForge.EVENT_BUS.addListener(DungeonSpawnLimits::finalizeSpawn);
        NeoForge.EVENT_BUS.addListener(ExtractionZones::tick);
        NeoForge.EVENT_BUS.addListener(ExtractionZones::logout);
        NeoForge.EVENT_BUS.addListener(DungeonRelicLoot::load);
        NeoForge.EVENT_BUS.addListener(DungeonDayCycle::tick);
        // Payload registration is a mod-bus event, unlike the gameplay listeners registered on
        // NeoForge.EVENT_BUS.
        bus.addListener(DungeonWorld::network);
        NeoForge.EVENT_BUS.addListener(DungeonWorldCommands::register);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::tick);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::clonePlayer);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::respawn);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::travel);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::breakBlock);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::placeBlock);
        NeoForge.EVENT_BUS.addListener(DungeonWorld::explosion);
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(ID, path); }
    /**
     * Creates and attaches the compound on first use, so writes to the returned tag stay on the
     * player.
     */
    public static CompoundTag data(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        if (!root.contains(DATA)) root.put(DATA, new CompoundTag());
        return root.getCompound(DATA);
    }
    /**
     * Hours are not wrapped and negatives clamp to zero: 3725 gives "01:02:05" and 90000 gives
     * "25:00:00".
     */
    public static String clock(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
    public static void message(ServerPlayer player, String text) { player.sendSystemMessage(Component.literal(text)); }
    public static boolean dungeon(Level level) { return level.dimension().equals(DIMENSION); }
    public static boolean operator(ServerPlayer player) { return player.hasPermissions(2); }

    /**
     * Holds the player's UUID in TRANSFERRING only for the teleport, so travel() lets this move
     * through; finally removes it even if teleportTo throws. Clearing velocity and fall distance
     * avoids fall damage on arrival. The result is false if the player did not end up in target,
     * for instance when a travel listener cancels the change.
     */
    static boolean move(ServerPlayer player, ServerLevel target, double x, double y, double z, float yaw) {
        TRANSFERRING.add(player.getUUID());
        try {
            player.teleportTo(target, x, y, z, Set.of(), yaw, 0.0F);
            player.setDeltaMovement(0.0, 0.0, 0.0);
            player.fallDistance = 0.0F;
            return player.serverLevel() == target;
        } finally { TRANSFERRING.remove(player.getUUID()); }
    }

    /**
     * Runs every tick the player overlaps a portal block. Entry is refused during a pending reset,
     * for mounted or dead players, and outside the overworld.
     */
    static void enter(ServerPlayer player, BlockPos portal) {
        if (WeeklyReset.pending()) return;
        if (!player.isAlive() || player.isPassenger() || player.isVehicle()
                || !player.serverLevel().dimension().equals(Level.OVERWORLD)) return;
        CompoundTag data = data(player);
        long now = System.currentTimeMillis();
        // The 3-second stamp is written before the run and cooldown checks, so both the wait
        // message and new entry attempts happen at most once per 3 seconds while the player stands
        // in the portal.
        if (data.getLong("portalMessageAt") > now) return;
        data.putLong("portalMessageAt", now + 3000L);
        // A positive endsAt means a run is already active.
        if (data.getLong("endsAt") > 0L) return;
        long remaining = data.getLong("cooldownUntil") - now;
        if (remaining > 0L) {
            // Milliseconds are rounded up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2,
            // so the message never shows 00:00:00 while the player still has to wait.
            message(player, "Dungeon portal: wait " + clock((remaining + 999L) / 1000L) + " before your next run.");
            return;
        }
        ServerLevel target = player.server.getLevel(DIMENSION);
        if (target == null) { message(player, "Dungeon dimension is unavailable. Restart the server with this addon installed."); return; }
        // Walks down to the lowest portal block. For a portal built by createPortal, base + 2 on z
        // is the spot above the south edge of the crying-obsidian apron.
        BlockPos base = portal;
        while (player.level().getBlockState(base.below()).is(PORTAL.get())) base = base.below();
        BlockPos back = base.offset(0, 0, 2);
        if (!safe(player.serverLevel(), back)) { message(player, "Clear two blocks of space on the front apron of this portal."); return; }
        // The return point is centred on the block and saved before the landing spot is resolved.
        data.putDouble("returnX", back.getX() + 0.5D);
        data.putDouble("returnY", back.getY());
        data.putDouble("returnZ", back.getZ() + 0.5D);
        data.putBoolean("hasReturn", true);
        BlockPos arrival = spawn(target);
        if (arrival == null) { message(player, "Dungeon landing platform is missing. Ask an operator to run /dungeonworld repair."); return; }
        // An absolute wall-clock deadline keeps running while the player is offline; the default
        // 3600 s gives now + 3,600,000 ms.
        data.putLong("endsAt", now + RUN_SECONDS.get() * 1000L);
        // Tags the run with the current reset generation; tick() ends runs whose generation is
        // older.
        data.putLong("resetGeneration", WeeklyReset.generation());
        if (!move(player, target, arrival.getX() + 0.5D, arrival.getY(), arrival.getZ() + 0.5D, 0.0F)) {
            // Removing endsAt means finish() will never see this as an active run, so no cooldown
            // follows.
            data.remove("endsAt"); message(player, "Dungeon entry was blocked; no cooldown was charged."); return;
        }
        if (!operator(player)) player.setGameMode(GameType.ADVENTURE);
        // Sends the timer at once instead of waiting for the next once-per-second tick.
        sync(player, data.getLong("endsAt"));
        message(player, "Dungeon expedition started: " + clock(RUN_SECONDS.get())
                + ". Use /dungeonworld leave to return early.");
    }

    /**
     * Builds the platform only when the lodestone marker at (0, 300, 0) is absent. The platform is
     * a 7x7 smooth-stone floor at y - 1 with three air layers above and a lodestone in the centre.
     * The method then finds the platform by scanning for that centre lodestone. If the marker
     * exists but the platform is gone, the result is null.
     */
    public static BlockPos spawn(ServerLevel level) {
        // A lodestone at y=300 marks that the landing platform has already been built.
        BlockPos marker = new BlockPos(0, 300, 0);
        if (!level.getBlockState(marker).is(Blocks.LODESTONE)) {
            // With a heightmap value of 70, y is 71 and the floor is at 70. The 290 cap keeps the
            // platform below the marker and inside the scan range.
            int y = Math.min(290, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0) + 1);
            level.setBlock(marker, Blocks.LODESTONE.defaultBlockState(), 3);
            for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
                level.setBlock(new BlockPos(x, y - 1, z), Blocks.SMOOTH_STONE.defaultBlockState(), 3);
                for (int dy = 0; dy < 3; dy++) level.setBlock(new BlockPos(x, y + dy, z), Blocks.AIR.defaultBlockState(), 3);
            }
            level.setBlock(new BlockPos(0, y - 1, 0), Blocks.LODESTONE.defaultBlockState(), 3);
        }
        // Returns the block above the first lodestone found in column (0, 0) from y 289 down to y
        // -61.
        for (int y = 290; y >= -60; y--) if (level.getBlockState(new BlockPos(0, y - 1, 0)).is(Blocks.LODESTONE)) {
            return new BlockPos(0, y, 0);
        }
        return null;
    }

    /**
     * A spot counts only with two collision-free, fluid-free blocks above a full solid block.
     */
    static boolean safe(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()
                && level.getFluidState(pos).isEmpty() && level.getFluidState(pos.above()).isEmpty()
                && level.getBlockState(pos.below()).isCollisionShapeFullBlock(level, pos.below());
    }

    /**
     * Tries squares of half-width 0 to 8 around origin, each at heights -3 to +3, and returns the
     * first safe position. Otherwise it returns the heightmap surface in origin's column.
     */
    static BlockPos fallback(ServerLevel level, BlockPos origin) {
        for (int r = 0; r <= 8; r++) for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++)
            for (int dy = -3; dy <= 3; dy++) {
                BlockPos pos = origin.offset(x, dy, z);
                if (safe(level, pos)) return pos;
            }
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.getX(), origin.getZ());
        return new BlockPos(origin.getX(), y, origin.getZ());
    }

    /**
     * Sends the player to the saved return point, or to world spawn, moving to a nearby safe spot
     * if needed. If the move fails nothing is changed, so the next tick tries again. The cooldown
     * counts from endedAt, not from now, and is only set when a run was active. For example, a run
     * that expired at 10:00 with a 14400 s cooldown allows re-entry at 14:00, whenever the player
     * logs back in.
     */
    public static void finish(ServerPlayer player, String reason, long endedAt) {
        CompoundTag data = data(player);
        boolean active = data.getLong("endsAt") > 0L;
        ServerLevel overworld = player.server.overworld();
        BlockPos wanted = data.getBoolean("hasReturn") ? BlockPos.containing(data.getDouble("returnX"),
                data.getDouble("returnY"), data.getDouble("returnZ")) : overworld.getSharedSpawnPos();
        BlockPos back = safe(overworld, wanted) ? wanted : fallback(overworld, wanted);
        if (!move(player, overworld, back.getX() + 0.5D, back.getY(), back.getZ() + 0.5D, 180.0F)) return;
        if (active) data.putLong("cooldownUntil", endedAt + COOLDOWN_SECONDS.get() * 1000L);
        data.remove("endsAt");
        // Delays portal messages for 3 seconds after the player lands back near the portal.
        data.putLong("portalMessageAt", System.currentTimeMillis() + 3000L);
        if (!operator(player)) player.setGameMode(GameType.SURVIVAL);
        sync(player, 0L);
        message(player, reason);
    }

    /**
     * Runs once per second (every 20 ticks) per living server player. The reset check comes first,
     * then expiry, then the dimension check. The reset and expiry ends use the deadline or earlier
     * as the end time for the cooldown.
     */
    private static void tick(PlayerTickEvent.Post event) {
        Player entity = event.getEntity();
        if (!(entity instanceof ServerPlayer player) || player.tickCount % 20 != 0 || !player.isAlive()) return;
        CompoundTag data = data(player);
        long end = data.getLong("endsAt");
        if (end > 0L) {
            if (data.getLong("resetGeneration") < WeeklyReset.generation()) {
                finish(player, "The dungeon world reset while you were offline. Returned to your portal.",
                        Math.min(System.currentTimeMillis(), end)); return;
            }
            if (System.currentTimeMillis() >= end) {
                finish(player, "Dungeon time expired. You have returned to the overworld.", end); return;
            }
            if (!dungeon(player.level())) {
                finish(player, "Dungeon expedition ended after leaving the dimension.", System.currentTimeMillis()); return;
            }
            if (!operator(player) && player.gameMode.getGameModeForPlayer() != GameType.ADVENTURE) {
                player.setGameMode(GameType.ADVENTURE);
            }
            // Refreshes the client countdown once per second to correct its local drift.
            sync(player, end);
        } else if (dungeon(player.level())) {
            // Being in the dungeon with no active run sends the player out without charging a
            // cooldown.
            finish(player, "Enter the dungeon world through a dungeon portal.", System.currentTimeMillis());
        }
    }

    /**
     * Copies the mod compound onto the new player object, so the run, the return point and the
     * cooldown survive respawn.
     */
    private static void clonePlayer(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player)
            player.getPersistentData().put(DATA, event.getOriginal().getPersistentData().getCompound(DATA).copy());
    }
    /**
     * Dying during a run ends it on respawn; the cooldown counts from the earlier of now and the
     * deadline.
     */
    private static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && data(player).getLong("endsAt") > 0L)
            finish(player, "Dungeon expedition ended on respawn.", Math.min(System.currentTimeMillis(), data(player).getLong("endsAt")));
    }
    /**
     * Cancels every dimension change into or out of the dungeon that move() did not start. The
     * notice is limited to one every 20 ticks because the event can repeat.
     */
    private static void travel(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && !TRANSFERRING.contains(player.getUUID())
                && (event.getDimension().equals(DIMENSION) || dungeon(player.level()))) {
            event.setCanceled(true);
            if (player.tickCount % 20 == 0) message(player, "Use the dungeon portal to enter, or /dungeonworld leave to exit.");
        }
    }
    private static void breakBlock(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && dungeon(player.level()) && !operator(player))
            event.setCanceled(true);
    }
    private static void placeBlock(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && dungeon(player.level()) && !operator(player)
                && !event.getPlacedBlock().is(Blocks.LADDER) && !event.getPlacedBlock().is(Blocks.SCAFFOLDING))
            event.setCanceled(true);
    }
    /**
     * Explosions still go off in the dungeon, but the cleared list means they destroy no blocks.
     */
    private static void explosion(ExplosionEvent.Detonate event) {
        if (dungeon(event.getLevel())) event.getAffectedBlocks().clear();
    }

    /**
     * Checks that a 4x5x3 box one block west of the player and four blocks north of them is
     * replaceable. It then lays a crying-obsidian floor, a frame around a 2-wide by 3-high portal,
     * and a 2x2 apron south of it. It returns 1 on success and 0 on refusal for the command
     * result.
     */
    public static int createPortal(ServerPlayer player) {
        if (!player.level().dimension().equals(Level.OVERWORLD)) { message(player, "Create dungeon portals in the overworld."); return 0; }
        BlockPos base = player.blockPosition().offset(-1, 0, -4);
        ServerLevel level = player.serverLevel();
        for (int x = 0; x < 4; x++) for (int y = 0; y < 5; y++) for (int z = 0; z <= 2; z++)
            if (!level.getBlockState(base.offset(x, y, z)).canBeReplaced()) {
                message(player, "Portal needs a clear 4 wide x 5 high x 3 deep space, four blocks north of you."); return 0;
            }
        for (int x = 0; x < 4; x++) for (int z = 0; z <= 2; z++)
            level.setBlock(base.offset(x, -1, z), Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 5; y++)
            level.setBlock(base.offset(x, y, 0), x == 0 || x == 3 || y == 0 || y == 4
                    ? Blocks.CRYING_OBSIDIAN.defaultBlockState() : PORTAL.get().defaultBlockState(), 3);
        for (int x = 1; x <= 2; x++) for (int z = 1; z <= 2; z++)
            level.setBlock(base.offset(x, 0, z), Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
        message(player, "Dungeon portal created. Enter from its south-facing apron.");
        return 1;
    }

    private static void network(RegisterPayloadHandlersEvent event) {
        // Protocol version "1"; the client handler only stores the seconds for the HUD.
        event.registrar("1").playToClient(Timer.TYPE, Timer.CODEC,
                (Timer packet, IPayloadContext context) -> DungeonHudState.update(packet.seconds()));
    }
    public static void sync(ServerPlayer player, long end) {
        // Rounds up and never sends less than 1 while a run is active, so 0 means only "no run",
        // which hides the HUD; 400 ms left sends 1.
        PacketDistributor.sendToPlayer(player, new Timer(end == 0L ? 0L
                : Math.max(1L, (end - System.currentTimeMillis() + 999L) / 1000L)));
    }
    public record Timer(long seconds) implements CustomPacketPayload {
        public static final Type<Timer> TYPE = new Type<>(id("timer"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Timer> CODEC = new StreamCodec<>() {
            // Seconds travel as a variable-length long.
            public Timer decode(RegistryFriendlyByteBuf buf) { return new Timer(buf.readVarLong()); }
            public void encode(RegistryFriendlyByteBuf buf, Timer timer) { buf.writeVarLong(timer.seconds()); }
        };
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public static final class PortalBlock extends Block {
        private static final MapCodec<PortalBlock> CODEC = simpleCodec(PortalBlock::new);
        public PortalBlock(BlockBehaviour.Properties properties) { super(properties); }
        protected MapCodec<? extends Block> codec() { return CODEC; }
        /**
         * Only server-side players trigger entry, so client-side overlap does nothing.
         */
        @Override protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
            if (entity instanceof ServerPlayer player) enter(player, pos);
        }
    }
}
