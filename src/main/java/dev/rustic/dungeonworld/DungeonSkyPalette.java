package dev.rustic.dungeonworld;

import net.minecraft.world.phys.Vec3;

/** Sky colors blended between day and night by time of day. */
public final class DungeonSkyPalette {
    private static final Vec3 DAY = Vec3.fromRGB24(0xFF8C24);
    private static final Vec3 NIGHT = Vec3.fromRGB24(0x38060C);

    public static Vec3 color(double dayTime) {
        // The cosine peaks at 6000, giving a daylight of 1 (all DAY). At 18000 it clamps to 0 (all
        // NIGHT).
        double daylight = Math.max(0.0, Math.min(1.0, Math.cos((dayTime - 6000.0) * Math.PI / 12000.0) * 2.0 + 0.5));
        return NIGHT.lerp(DAY, daylight);
    }
}
