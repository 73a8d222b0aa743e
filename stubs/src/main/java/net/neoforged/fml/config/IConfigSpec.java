// Stand-in for FML's IConfigSpec (see README).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
	void acceptConfig(UnmodifiableConfig data);
}
