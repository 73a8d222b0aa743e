// Stand-in for Minecraft's BlockBehaviour and its Properties (see README).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	protected abstract MapCodec<? extends Block> codec();
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

	public static class Properties {
		boolean hasCollision = true, canOcclude = true, replaceable, liquid, air;
		public static Properties of() { return new Properties(); }
		/**
		 * Discards both values, unlike Minecraft, where they set destroy time and explosion
		 * resistance; lightLevel and noLootTable store nothing either.
		 */
		public Properties strength(float destroyTime, float explosionResistance) { return this; }
		public Properties strength(float strength) { return strength(strength, strength); }
		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { return this; }
		public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
		public Properties noOcclusion() { canOcclude = false; return this; }
		public Properties noLootTable() { return this; }
		public Properties replaceable() { replaceable = true; return this; }
		public Properties liquid() { liquid = true; return this; }
		public Properties air() { air = true; return this; }
	}
}
