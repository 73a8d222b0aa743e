// Stand-in for Minecraft's Block (see README).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	private final BlockState defaultState;
	public Block(BlockBehaviour.Properties properties) { super(properties); defaultState = new BlockState(this); }
	/**
	 * Ignores the input and builds with default properties, unlike Minecraft, whose codec reads
	 * the properties.
	 */
	public static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) { return MapCodec.of((ops, input) -> factory.apply(BlockBehaviour.Properties.of())); }
	protected MapCodec<? extends Block> codec() { return CODEC; }
	public final BlockState defaultBlockState() { return defaultState; }
}
