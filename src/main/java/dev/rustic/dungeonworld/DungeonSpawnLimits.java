/*
 * Cancels the spawn of a mob tagged as a free spawn in the dungeon dimension once living tagged
 * entities reach 120 across the level, or 40 within 96 blocks of the mob.
 */
package dev.rustic.dungeonworld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class DungeonSpawnLimits {
    public static final String TAG = "rustic_dungeon_free_spawn";
    public static final int GLOBAL_LIMIT = 120;
    public static final int LOCAL_LIMIT = 40;

    static void finalizeSpawn(FinalizeSpawnEvent event) {
        Mob mob = event.getEntity();
        if (!mob.getTags().contains(TAG) || !(mob.level() instanceof ServerLevel level)
                || !level.dimension().equals(DungeonWorld.DIMENSION)) return;
        int global = 0;
        int local = 0;
        for (var entity : level.getAllEntities()) {
            if (!entity.isAlive() || !entity.getTags().contains(TAG)) continue;
            global++;
            // Squared distances are compared with 96², so no square root is needed.
            if (entity.distanceToSqr(mob) <= 96.0 * 96.0) local++;
            // The check runs inside the loop, so counting stops as soon as either limit is
            // reached.
            if (global >= GLOBAL_LIMIT || local >= LOCAL_LIMIT) {
                event.setSpawnCancelled(true);
                return;
            }
        }
    }
}
