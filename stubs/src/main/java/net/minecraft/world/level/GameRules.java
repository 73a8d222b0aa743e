// Stand-in for Minecraft's GameRules (see README).
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class GameRules {
	public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>(true);
	private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

	public <T extends BooleanValue> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue)); }
	public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

	public static final class Key<T> {
		private final boolean defaultValue;
		Key(boolean defaultValue) { this.defaultValue = defaultValue; }
	}
	public static class BooleanValue {
		private boolean value;
		BooleanValue(boolean value) { this.value = value; }
		public boolean get() { return value; }
		/**
		 * The server argument is ignored and no change callback runs, unlike Minecraft.
		 */
		public void set(boolean value, MinecraftServer server) { this.value = value; }
	}
}
