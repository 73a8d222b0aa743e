// Stand-in for the dedicated server's Main (see README).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import standin.ModLoader;

public class Main {
	public static void main(String[] args) throws Exception {
		Path directory = Path.of("").toAbsolutePath();
		ModLoader.load(directory);
		DedicatedServer server = new DedicatedServer(directory);
		server.start();
		// The real entry point starts no player; this stub adds a fixed offline operator named Dev
		// and sends each console line to commands as that player.
		ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()), "Dev"));
		server.getPlayerList().op(player.getGameProfile());
		server.getPlayerList().placeNewPlayer(player);
		System.out.println("Dev joined as an operator. Type commands such as /dungeonworld; end of input stops the server.");
		Thread console = new Thread(() -> {
			for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
				String command = input.nextLine().trim();
				if (!command.isEmpty()) server.execute(() -> server.getCommands().performPrefixedCommand(server.getPlayerList().getPlayers().get(0).createCommandSourceStack(), command));
			}
			LockSupport.parkNanos(2_000_000_000L);
			server.execute(() -> server.halt(false));
		});
		console.setDaemon(true);
		console.start();
		server.runServer();
	}
}
