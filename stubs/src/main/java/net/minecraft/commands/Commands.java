// Stand-in for Minecraft's Commands (see README).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		ArgumentType<Double> coordinate = Double::parseDouble;
		// Only tp x y z is built in here, as one double per axis with no relative ~ forms;
		// Minecraft registers all vanilla commands, and its tp also takes entity targets.
		dispatcher.register(literal("tp").requires(source -> source.hasPermission(2)).then(argument("x", coordinate).then(argument("y", coordinate)
				.then(argument("z", coordinate).executes(context -> {
					ServerPlayer player = context.getSource().getPlayerOrException();
					player.teleportTo(player.serverLevel(), context.getArgument("x", Double.class), context.getArgument("y", Double.class), context.getArgument("z", Double.class), Set.of(), 0.0F, 0.0F);
					return 1;
				})))));
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
	}
	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

	public void performPrefixedCommand(CommandSourceStack source, String command) {
		try {
			dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException exception) {
			source.sendFailure(Component.literal(exception.getMessage()));
		} catch (RuntimeException exception) {
			source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + exception));
		}
	}
}
