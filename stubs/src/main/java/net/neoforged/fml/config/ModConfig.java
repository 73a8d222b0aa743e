// Stand-in for FML's ModConfig (see README).
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;

public final class ModConfig {
	final Type type;
	final IConfigSpec spec;
	final String fileName;
	/**
	 * The container argument is ignored here; FML's ModConfig keeps it for the mod id.
	 */
	public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) { this.type = type; this.spec = spec; this.fileName = fileName; }

	public enum Type {
		COMMON, CLIENT, SERVER, STARTUP;
		public String extension() { return name().toLowerCase(Locale.ROOT); }
	}
}
