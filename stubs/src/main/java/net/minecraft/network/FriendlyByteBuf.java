// Stand-in for Minecraft's FriendlyByteBuf (see README).
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
	private byte[] bytes = new byte[16];
	private int writer, reader;

	public FriendlyByteBuf writeVarLong(long value) {
		do {
			if (writer == bytes.length) bytes = Arrays.copyOf(bytes, writer * 2);
			bytes[writer++] = (byte) ((value & 0x7F) | ((value & ~0x7FL) != 0 ? 0x80 : 0));
			value >>>= 7;
		} while (value != 0);
		return this;
	}
	public long readVarLong() {
		long value = 0;
		for (int shift = 0; ; shift += 7) {
			// Truncated input throws IllegalStateException here; a Netty-backed buffer throws
			// IndexOutOfBoundsException.
			if (reader >= writer || shift >= 70) throw new IllegalStateException("VarLong too big or truncated");
			byte b = bytes[reader++];
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}
}
