// Stand-in for Minecraft's GuiGraphics (see README).
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
	public record Fill(int minX, int minY, int maxX, int maxY, int color) {}
	public record Text(String text, int x, int y, int color) {}
	public final List<Fill> fills = new ArrayList<>();
	public final List<Text> texts = new ArrayList<>();
	private final int width, height;

	public GuiGraphics(int width, int height) { this.width = width; this.height = height; }
	public int guiWidth() { return width; }
	public int guiHeight() { return height; }
	public void fill(int minX, int minY, int maxX, int maxY, int color) { fills.add(new Fill(minX, minY, maxX, maxY, color)); }
	/**
	 * Records text only and ignores dropShadow, which Minecraft uses to draw a shadow.
	 */
	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { texts.add(new Text(text, x, y, color)); return x + font.width(text); }
}
