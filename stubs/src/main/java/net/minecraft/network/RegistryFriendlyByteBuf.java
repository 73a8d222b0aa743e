// Stand-in for Minecraft's RegistryFriendlyByteBuf (see README).
package net.minecraft.network;

/**
 * Carries no RegistryAccess here, unlike Minecraft's.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
