// Stand-in for Minecraft's MutableComponent (see README).
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text) { this.text = text; }
	public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
	/**
	 * Replaces the style; Minecraft merges the given style over the current one.
	 */
	public MutableComponent withStyle(Style style) { this.style = style; return this; }
	public Style getStyle() { return style; }
	public List<Component> getSiblings() { return siblings; }
	public String getString() {
		StringBuilder out = new StringBuilder(text);
		for (Component sibling : siblings) out.append(sibling.getString());
		return out.toString();
	}
}
