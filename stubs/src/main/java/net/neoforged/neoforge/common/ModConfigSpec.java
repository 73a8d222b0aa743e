// Stand-in for NeoForge's ModConfigSpec (see README).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.*;
import java.util.function.*;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;
	private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
	public void acceptConfig(UnmodifiableConfig data) { for (ConfigValue<?> value : values) value.read(data.get(value.path)); }

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();
		/**
		 * The comment text is dropped here; NeoForge's builder attaches it to the next defined
		 * value in the config file.
		 */
		public Builder comment(String comment) { return this; }
		private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Function<Object, T> parser) {
			value.path = path; value.value = value.defaultValue = defaultValue; value.parser = parser; values.add(value); return value;
		}
		public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) { return add(new ConfigValue<>(), path, defaultValue, raw -> validator.test(raw) ? (T) raw : null); }
		public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(), path, defaultValue, raw -> raw instanceof Boolean b ? b : null); }
		public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(), path, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null); }
		public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
			return add(new EnumValue<>(), path, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).filter(c -> c.name().equals(raw)).findFirst().orElse(null));
		}
		public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
	}

	public static class ConfigValue<T> {
		String path;
		T defaultValue, value;
		Function<Object, T> parser;
		/**
		 * A missing or rejected value silently falls back to the default here; NeoForge corrects
		 * the file and saves it back.
		 */
		void read(Object raw) { T parsed = raw == null ? null : parser.apply(raw); value = parsed == null ? defaultValue : parsed; }
		public T get() { return value; }
		public void set(T value) { this.value = value; }
	}
	public static class BooleanValue extends ConfigValue<Boolean> {}
	public static class IntValue extends ConfigValue<Integer> {}
	public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {}
}
