// Stand-in for Minecraft's CompoundTag (see README).
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Object> tags = new HashMap<>();

	public boolean contains(String key) { return tags.containsKey(key); }
	/**
	 * Overwriting a putLong, putDouble or putBoolean value returns null here; the game returns the
	 * old tag.
	 */
	public Tag put(String key, Tag value) { Object old = tags.put(key, value); return old instanceof Tag t ? t : null; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
	public void putLong(String key, long value) { tags.put(key, value); }
	public long getLong(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
	public void putDouble(String key, double value) { tags.put(key, value); }
	public double getDouble(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0.0; }
	public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
	public boolean getBoolean(String key) { return getLong(key) != 0L; }
	public void remove(String key) { tags.remove(key); }
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag t ? t.copy() : value));
		return copy;
	}
}
