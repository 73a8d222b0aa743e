// Stand-in for Brigadier's CommandDispatcher (see README).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.*;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

	/**
	 * Returns a fresh empty node and replaces a same-name root, where Brigadier returns the built
	 * node and merges it.
	 */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		roots.put(command.getLiteral(), command);
		return new LiteralCommandNode<>();
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.trim().split(" +");
		CommandContext<S> context = new CommandContext<>(source);
		ArgumentBuilder<S, ?> node = roots.get(words[0]);
		if (node != null && !node.getRequirement().test(source)) node = null;
		for (int i = 1; node != null && i < words.length; i++) node = node.child(words[i], context);
		if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(context);
	}
}
