// Stand-in for Minecraft's client (see README).
package net.minecraft.client;

import java.util.List;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private static MinecraftServer server;
	public LocalPlayer player;
	public ClientLevel level;
	public final Options options = new Options();
	public final Font font = new Font();

	public static void follow(MinecraftServer server) { Minecraft.server = server; INSTANCE.level = null; INSTANCE.player = null; }
	/**
	 * Unlike the real client, this rebuilds level and player from the first server player, or
	 * nulls both when none is online.
	 */
	public static Minecraft getInstance() {
		List<ServerPlayer> players = server == null ? List.of() : server.getPlayerList().getPlayers();
		if (players.isEmpty()) { INSTANCE.level = null; INSTANCE.player = null; return INSTANCE; }
		ServerPlayer followed = players.get(0);
		if (INSTANCE.level == null || !INSTANCE.level.dimension().equals(followed.level().dimension())) {
			INSTANCE.level = new ClientLevel(followed.level().dimension());
			INSTANCE.player = new LocalPlayer(INSTANCE.level, followed.getGameProfile());
		}
		INSTANCE.level.setDayTime(followed.level().getDayTime());
		return INSTANCE;
	}
	public GuiGraphics renderFrame() { return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(427, 240))).getGuiGraphics(); }
}
