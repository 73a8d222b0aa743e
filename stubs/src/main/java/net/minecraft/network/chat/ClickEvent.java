// Stand-in for Minecraft's ClickEvent (see README).
package net.minecraft.network.chat;

public class ClickEvent {
	private final Action action;
	private final String value;
	public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
	public String getValue() { return value; }

	/**
	 * Minecraft also has OPEN_URL, COPY_TO_CLIPBOARD and others.
	 */
	public enum Action { RUN_COMMAND, SUGGEST_COMMAND }
}
