// Stand-in for Minecraft's Options (see README).
package net.minecraft.client;

public class Options {
	public boolean hideGui;
}
