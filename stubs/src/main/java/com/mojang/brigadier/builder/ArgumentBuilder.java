// Stand-in for Brigadier's ArgumentBuilder (see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	protected abstract T getThis();
	abstract boolean accept(String word, CommandContext<S> context) throws CommandSyntaxException;
	public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return getThis(); }
	public T executes(Command<S> command) { this.command = command; return getThis(); }
	public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
	public Command<S> getCommand() { return command; }
	public Predicate<S> getRequirement() { return requirement; }

	public ArgumentBuilder<S, ?> child(String word, CommandContext<S> context) throws CommandSyntaxException {
		// The first child in then() order that passes its requirement and accepts the word wins;
		// Brigadier prefers a matching literal over arguments.
		for (ArgumentBuilder<S, ?> argument : arguments)
			if (argument.requirement.test(context.getSource()) && argument.accept(word, context)) return argument;
		return null;
	}
}
