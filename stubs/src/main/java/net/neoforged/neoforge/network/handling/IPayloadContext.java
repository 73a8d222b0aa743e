// Stand-in for NeoForge's IPayloadContext (see README).
package net.neoforged.neoforge.network.handling;

/**
 * Has no methods here, unlike NeoForge's context.
 */
public interface IPayloadContext {}
