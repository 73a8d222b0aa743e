// Stand-in for Brigadier's IntegerArgumentType (see README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
	private final int minimum, maximum;
	private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }
	public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
	public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
	/**
	 * Parses a whole word, where Brigadier reads a StringReader and reports too-low and too-high
	 * separately.
	 */
	public Integer parse(String word) throws CommandSyntaxException {
		try {
			int value = Integer.parseInt(word);
			if (value >= minimum && value <= maximum) return value;
		} catch (NumberFormatException ignored) {}
		throw new CommandSyntaxException("Expected an integer from " + minimum + " to " + maximum + ", found " + word);
	}
}
