/*
 * Registers the /dungeonworld command tree and turns each subcommand into calls on DungeonWorld
 * and WeeklyReset. A player's expedition state is read from the endsAt and cooldownUntil longs in
 * DungeonWorld.data. The bare command and leave are open to any player, and every other subcommand
 * needs permission level 2. Results are 1 on success and 0 on a refused request, except list,
 * which returns how many players it showed.
 */
package dev.rustic.dungeonworld.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import dev.rustic.dungeonworld.DungeonWorld;
import dev.rustic.dungeonworld.WeeklyReset;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class DungeonWorldCommands {
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("dungeonworld")
                .executes(c -> {
                    ServerPlayer p = c.getSource().getPlayerOrException();
                    CompoundTag d = DungeonWorld.data(p); long now=System.currentTimeMillis();
                    // A future endsAt wins over cooldownUntil, so a running expedition is reported
                    // even while a cooldown is also set. Missing keys read as 0 and fall through
                    // to "ready". Adding 999 before dividing rounds the remaining milliseconds up
                    // to whole seconds, e.g. 1500 ms gives 2499/1000 = 2 and 1 ms gives 1, so a
                    // live timer never shows 0.
                    if (d.getLong("endsAt") > now) DungeonWorld.message(p, "Dungeon time remaining: " + DungeonWorld.clock((d.getLong("endsAt")-now+999)/1000));
                    else if (d.getLong("cooldownUntil") > now) DungeonWorld.message(p, "Next dungeon run in " + DungeonWorld.clock((d.getLong("cooldownUntil")-now+999)/1000));
                    else DungeonWorld.message(p, "Dungeon portal ready.");
                    return 1;
                })
                .then(Commands.literal("leave").executes(c -> {
                    ServerPlayer p = c.getSource().getPlayerOrException();
                    // Only an endsAt of 0, which includes an absent key, counts as no expedition.
                    // A non-zero endsAt in the past still goes on to finish.
                    if (DungeonWorld.data(p).getLong("endsAt") == 0) { DungeonWorld.message(p, "You are not on a dungeon expedition."); return 0; }
                    // The end time handed to finish is capped at endsAt, so leaving after the
                    // timer has run out passes the scheduled end instead of the later current
                    // time.
                    DungeonWorld.finish(p, "Dungeon expedition ended. You have returned to the overworld.", Math.min(System.currentTimeMillis(), DungeonWorld.data(p).getLong("endsAt")));
                    return 1;
                }))
                .then(Commands.literal("portal").requires(s -> s.hasPermission(2)).executes(c -> DungeonWorld.createPortal(c.getSource().getPlayerOrException())))
                .then(Commands.literal("resetcooldown").requires(s -> s.hasPermission(2))
                        .executes(c -> resetCooldown(c.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player()).executes(c -> resetCooldown(EntityArgument.getPlayer(c, "player")))))
                .then(Commands.literal("end").requires(s -> s.hasPermission(2)).then(Commands.argument("player", EntityArgument.player()).executes(c -> { ServerPlayer target=EntityArgument.getPlayer(c,"player"); CompoundTag d=DungeonWorld.data(target); if(d.getLong("endsAt")==0){DungeonWorld.message(c.getSource().getPlayerOrException(),target.getGameProfile().getName()+" is not on a dungeon expedition.");return 0;} DungeonWorld.finish(target,"Your dungeon expedition was ended by an operator.",Math.min(System.currentTimeMillis(),d.getLong("endsAt"))); return 1;})))
                .then(Commands.literal("list").requires(s -> s.hasPermission(2)).executes(c -> { ServerPlayer p=c.getSource().getPlayerOrException(); long now=System.currentTimeMillis(); int shown=0; for(ServerPlayer other:p.server.getPlayerList().getPlayers()){CompoundTag d=DungeonWorld.data(other); if(d.getLong("endsAt")>now){DungeonWorld.message(p,"§e"+other.getGameProfile().getName()+"§r — running, "+DungeonWorld.clock((d.getLong("endsAt")-now+999)/1000)+" left");shown++;} else if(d.getLong("cooldownUntil")>now){DungeonWorld.message(p,"§7"+other.getGameProfile().getName()+" — cooldown, "+DungeonWorld.clock((d.getLong("cooldownUntil")-now+999)/1000)+" left");shown++;}} if(shown==0)DungeonWorld.message(p,"No active expeditions or cooldowns."); return shown;}))
                .then(Commands.literal("repair").requires(s -> s.hasPermission(2)).executes(c -> { ServerPlayer p=c.getSource().getPlayerOrException(); ServerLevel dim=p.server.getLevel(DungeonWorld.DIMENSION); if(dim==null){DungeonWorld.message(p,"Dungeon dimension unavailable.");return 0;} dim.setBlock(new BlockPos(0,300,0), Blocks.AIR.defaultBlockState(), 3); BlockPos pos=DungeonWorld.spawn(dim); if(pos==null){DungeonWorld.message(p,"Repair failed: no lodestone found after rebuild.");return 0;} DungeonWorld.message(p,"Dungeon landing platform rebuilt at "+pos.toShortString()+"."); return 1;}))
                .then(Commands.literal("nearest").requires(s -> s.hasPermission(2))
                        .executes(c -> nearestExtractionZone(c.getSource().getPlayerOrException(), 32))
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, 100))
                                .executes(c -> nearestExtractionZone(c.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(c, "radius")))))
                .then(Commands.literal("reset").requires(s -> s.hasPermission(2))
                        .executes(c -> {
                            ServerPlayer p = c.getSource().getPlayerOrException();
                            DungeonWorld.message(p, "Next weekly reset: " + WeeklyReset.describeNext()
                                    + " (generation " + WeeklyReset.generation() + ", pending=" + WeeklyReset.pending() + ")");
                            return 1;
                        })
                        .then(Commands.literal("now")
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    // On false the command stops with result 0 and nothing else
                                    // happens here. On true, this code only reports what
                                    // requestNow has set up.
                                    if (!WeeklyReset.requestNow(p.server)) {
                                        DungeonWorld.message(p, "Manual reset failed (disabled, pending, or restart-request write failed). Check the log.");
                                        return 0;
                                    }
                                    DungeonWorld.message(p, "Manual dungeon reset scheduled — players are being returned and the server will restart.");
                                    return 1;
                                }))));
    }

    /**
     * Returns 1 once the search is handed to the server thread, and the outcome arrives as chat.
     * radiusChunks × 16 gives the block radius shown, e.g. 32 → 512.
     */
    private static int nearestExtractionZone(ServerPlayer p, int radiusChunks) {
        // The dimension and structure lookups run before anything is queued, and a miss in either
        // ends with a chat message and result 0.
        ServerLevel dim = p.server.getLevel(DungeonWorld.DIMENSION);
        if (dim == null) { DungeonWorld.message(p, "Dungeon dimension unavailable."); return 0; }
        Registry<Structure> registry = dim.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Holder<Structure> holder = registry.getHolder(ResourceKey.create(Registries.STRUCTURE,
                DungeonWorld.id("extraction_zone"))).orElse(null);
        if (holder == null) { DungeonWorld.message(p, "Extraction zone structure is not registered."); return 0; }
        BlockPos origin = p.blockPosition();
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives, e.g.
        // x = -33 gives -3. These values appear only in the not-found message.
        int centerX = origin.getX() >> 4;
        int centerZ = origin.getZ() >> 4;
        DungeonWorld.message(p, "Searching for extraction zone within " + (radiusChunks * 16) + " blocks (async)...");
        // The structure search reads chunk data, so it runs on the server thread.
        p.server.execute(() -> {
            Pair<BlockPos, Holder<Structure>> result;
            try {
                // The radius goes in as chunks and only the extraction zone holder is searched.
                // With false, structures already marked as found are not skipped, and null comes
                // back when none lies in range.
                result = dim.getChunkSource().getGenerator()
                        .findNearestMapStructure(dim, HolderSet.direct(holder), origin, radiusChunks, false);
            } catch (Throwable t) {
                // Any Throwable, not just exceptions, is logged and answered in chat. The return
                // leaves the task so no second reply is queued.
                LogUtils.getLogger().error("Extraction zone search failed", t);
                DungeonWorld.message(p, "Extraction zone search failed. Check the log."); return;
            }
            // The reply is queued as a further server task rather than sent inline.
            p.server.execute(() -> {
                if (result == null) {
                    DungeonWorld.message(p, "No extraction zone within " + (radiusChunks * 16) + " blocks of "
                            + centerX + "," + centerZ + " (search capped; try a larger radius).");
                    return;
                }
                BlockPos pos = result.getFirst();
                // The straight 3D distance is truncated to whole blocks, e.g. offsets of 300 and
                // 400 at equal height give sqrt(250000) = 500.
                int dist = (int) Math.sqrt(origin.distSqr(pos));
                // Clicking the coordinates puts a teleport command into the player's chat box
                // without running it.
                Component coords = Component.literal("[" + pos.getX() + " " + pos.getY() + " " + pos.getZ() + "]")
                        .withStyle(Style.EMPTY.withClickEvent(new ClickEvent(
                                ClickEvent.Action.SUGGEST_COMMAND,
                                "/execute in rustic_dungeon_world:dungeon run tp @s "
                                        + pos.getX() + " " + pos.getY() + " " + pos.getZ())));
                p.sendSystemMessage(Component.literal("Nearest extraction zone ").append(coords)
                        .append(Component.literal(" — " + dist + " blocks away.")));
            });
        });
        return 1;
    }

    /**
     * Removing the key makes getLong return 0, which is never after now, so the bare command shows
     * the portal as ready unless an expedition is running. The target, not the operator, gets the
     * confirmation.
     */
    private static int resetCooldown(ServerPlayer target) { DungeonWorld.data(target).remove("cooldownUntil"); DungeonWorld.message(target,"Your dungeon cooldown has been reset."); return 1; }
}
