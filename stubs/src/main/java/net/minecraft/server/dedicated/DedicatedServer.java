// Stand-in for Minecraft's DedicatedServer (see README).
package net.minecraft.server.dedicated;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class DedicatedServer extends MinecraftServer {
	public DedicatedServer(Path serverDirectory) { super(serverDirectory); }
	public boolean isDedicatedServer() { return true; }
}
