/*
 * Converts the level's game time into a sky day time where each 6000-tick day fills sky times
 * 0–12000 and each 36000-tick night fills 12000–24000. It writes that value into the dungeon
 * dimension after every level tick, but only while the daylight-cycle game rule is on.
 */
package dev.rustic.dungeonworld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class DungeonDayCycle {
    static final long DAY_TICKS = 6_000;
    static final long NIGHT_TICKS = 36_000;

    // Stretches the custom day/night split over the vanilla 24000-tick sky day.
    public static long skyTime(long gameTime) {
        long cycle = DAY_TICKS + NIGHT_TICKS;
        long phase = Math.floorMod(gameTime, cycle);
        // For example, game time 24000 gives phase 24000, which is night, so sky = 12000 +
        // 18000*12000/36000 = 18000; whole cycles add 24000 each.
        long sky = phase < DAY_TICKS
                ? phase * 12000 / DAY_TICKS
                : 12000 + (phase - DAY_TICKS) * 12000 / NIGHT_TICKS;
        return Math.floorDiv(gameTime, cycle) * 24000 + sky;
    }

    static void tick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level && level.dimension().equals(DungeonWorld.DIMENSION)
                && level.getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            level.setDayTime(skyTime(level.getGameTime()));
        }
    }
}
