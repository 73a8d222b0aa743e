// Stand-in for FML's ConfigTracker (see README).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import java.util.*;

public class ConfigTracker {
	public static final ConfigTracker INSTANCE = new ConfigTracker();
	private final List<ModConfig> configs = new ArrayList<>();

	public void trackConfig(ModConfig config) { configs.add(config); }
	public void loadConfigs(ModConfig.Type type, Path folder) {
		// Missing files read as empty here; FML creates them with defaults.
		for (ModConfig config : configs) if (config.type == type) config.spec.acceptConfig(new TomlParser().parse(folder.resolve(config.fileName), FileNotFoundAction.READ_NOTHING));
	}
}
