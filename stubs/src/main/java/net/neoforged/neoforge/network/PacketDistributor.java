// Stand-in for NeoForge's PacketDistributor (see README).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	/**
	 * Runs the client handlers in this process instead of sending over the player's connection.
	 */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		PayloadRegistrar.toClient(player, payload);
		for (CustomPacketPayload other : payloads) PayloadRegistrar.toClient(player, other);
	}
}
