// Stand-in for NeoForge's PayloadRegistrar (see README).
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.*;

public class PayloadRegistrar {
	private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
	private static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new HashMap<>();

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		TO_CLIENT.put(type.id(), new Entry<>(codec, handler));
		return this;
	}

	/**
	 * Round-trips the payload through its codec and calls the handler at once; NeoForge sends it
	 * over the connection instead.
	 */
	public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
		Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) TO_CLIENT.get(payload.type().id());
		if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		entry.codec().encode(buffer, payload);
		entry.handler().handle(entry.codec().decode(buffer), new IPayloadContext() {});
	}
}
