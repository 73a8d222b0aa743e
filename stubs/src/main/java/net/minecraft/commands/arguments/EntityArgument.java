// Stand-in for Minecraft's EntityArgument (see README).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
	public static EntityArgument player() { return new EntityArgument(); }
	public String parse(String word) { return word; }
	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		// Only @s and exact player names resolve here; Minecraft's selectors also accept @p, @a,
		// UUIDs and filters.
		String selector = context.getArgument(name, String.class);
		if (selector.equals("@s")) return context.getSource().getPlayerOrException();
		for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers())
			if (player.getGameProfile().getName().equals(selector)) return player;
		throw new CommandSyntaxException("No player was found");
	}
}
