// Stand-in for Minecraft's Style (see README).
package net.minecraft.network.chat;

/**
 * Only click events, unlike Minecraft's Style.
 */
public class Style {
	public static final Style EMPTY = new Style(null);
	private final ClickEvent clickEvent;
	private Style(ClickEvent clickEvent) { this.clickEvent = clickEvent; }
	public ClickEvent getClickEvent() { return clickEvent; }
	public Style withClickEvent(ClickEvent clickEvent) { return new Style(clickEvent); }
}
