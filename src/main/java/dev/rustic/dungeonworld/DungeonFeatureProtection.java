/*
 * Identifies a fixed set of vanilla nether terrain features and stops them from placing in the
 * dungeon dimension. A feature is blocked when a valid structure start from this mod's namespace
 * lies within 48 blocks of the feature origin on X and Z. Only starts referenced by the origin's
 * chunk are checked.
 */
package dev.rustic.dungeonworld;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class DungeonFeatureProtection {
    public static boolean terrainFeature(ResourceLocation id) {
        // A null id never counts as a terrain feature, so unnamed features are always allowed.
        return id != null && id.getNamespace().equals("minecraft") && Set.of(
                "delta", "small_basalt_columns", "large_basalt_columns", "basalt_blobs", "blackstone_blobs",
                "crimson_fungi", "warped_fungi", "spring_delta", "spring_closed_double").contains(id.getPath());
    }

    public static boolean overlaps(BoundingBox box, BlockPos origin) {
        // The box is tested against a 97-block square centred on the origin, ignoring Y; origin
        // x=100 and a box spanning x 140..160 overlap because 140 <= 148.
        return box.maxX() >= origin.getX() - 48 && box.minX() <= origin.getX() + 48
                && box.maxZ() >= origin.getZ() - 48 && box.minZ() <= origin.getZ() + 48;
    }

    // Suppresses nether terrain features near this mod's own structures in the dungeon dimension.
    public static boolean blocked(WorldGenLevel world, BlockPos origin, ResourceLocation feature) {
        // The cheap dimension and id tests run first, so the structure lookup happens only for
        // listed features in the dungeon dimension.
        if (!world.getLevel().dimension().equals(DungeonWorld.DIMENSION) || !terrainFeature(feature)) return false;
        StructureManager manager = world.getLevel().structureManager();
        // During chunk generation, the manager is scoped to the region so starts in chunks still
        // being generated can be read.
        if (world instanceof WorldGenRegion region) manager = manager.forWorldGenRegion(region);
        Registry<Structure> registry = world.registryAccess().registryOrThrow(Registries.STRUCTURE);
        // The filter keeps only structures whose registry key is in this mod's namespace.
        for (StructureStart start : manager.startsForStructure(new ChunkPos(origin), structure -> {
            ResourceLocation id = registry.getKey(structure);
            return id != null && id.getNamespace().equals(DungeonWorld.ID);
        })) if (start.isValid() && overlaps(start.getBoundingBox(), origin)) return true;
        return false;
    }
}
