/*
 * Adds four relic pools to selected chest loot tables as they load. Each pool draws once from the
 * rpg_series tier_N_relics item tag. A pool pays out only when the loot is generated in the
 * dungeon dimension and its tier's random chance passes.
 */
package dev.rustic.dungeonworld;

import java.util.Set;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public final class DungeonRelicLoot {
    static boolean target(ResourceLocation id) {
        // Because && binds tighter than ||, a table matches either by a path under chests/ in the
        // two listed namespaces, or by one of the exact minecraft paths listed.
        return Set.of("dungeons_arise", "block_factorys_bosses").contains(id.getNamespace()) && id.getPath().startsWith("chests/")
                || id.getNamespace().equals("minecraft") && Set.of("chests/basic_chest", "chests/chest_level_1",
                        "chests/chest_level_2", "chests/chest_level_3", "chests/farm_drop", "chests/firewell_d",
                        "chests/shater").contains(id.getPath());
    }

    static void load(LootTableLoadEvent event) {
        if (!target(event.getName())) return;
        // The chances are indexed by tier - 1: tier 1 gets 25%, tier 2 12%, tier 3 5% and tier 4
        // 1%.
        float[] chances = {0.25F, 0.12F, 0.05F, 0.01F};
        for (int tier = 1; tier <= 4; tier++) {
            // The pools roll independently, so one chest can gain relics from several tiers at
            // once.
            event.getTable().addPool(LootPool.lootPool()
                    .name("rustic_dungeon_world_relic_tier_" + tier)
                    .setRolls(ConstantValue.exactly(1))
                    .add(TagEntry.expandTag(TagKey.create(Registries.ITEM,
                            ResourceLocation.parse("rpg_series:loot_tier/tier_" + tier + "_relics"))))
                    .when(LocationCheck.checkLocation(LocationPredicate.Builder.location()
                            .setDimension(DungeonWorld.DIMENSION)))
                    .when(LootItemRandomChanceCondition.randomChance(chances[tier - 1]))
                    .build());
        }
    }
}
