// Stand-in for FML's ModContainer (see README).
package net.neoforged.fml;

import net.neoforged.fml.config.*;

public abstract class ModContainer {
	private final String modId;
	protected ModContainer(String modId) { this.modId = modId; }
	public String getModId() { return modId; }
	public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
		registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
	}
	public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
		ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, this, fileName));
	}
}
