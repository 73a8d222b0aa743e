// Stand-in for Brigadier's ArgumentType (see README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/**
	 * Parses one word, where Brigadier's parse reads a StringReader.
	 */
	T parse(String word) throws CommandSyntaxException;
}
