// Stand-in host's mod loading (see README).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
	private static boolean loaded;

	public static synchronized void load(Path gameDirectory) throws Exception {
		if (loaded) return;
		loaded = true;
		Blocks.AIR.defaultBlockState();
		List<IEventBus> buses = new ArrayList<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
			IEventBus bus = BusBuilder.builder().build();
			ModContainer container = new ModContainer(new TomlParser().parse(url).<List<Config>>get("mods").get(0).get("modId")) {};
			Path root = path(url).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : files.filter(ModLoader::isMod).sorted().toList()) {
					Constructor<?> constructor = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.')).getDeclaredConstructors()[0];
					constructor.setAccessible(true);
					// Any parameter other than IEventBus or Dist gets the container, and Dist is
					// always CLIENT.
					constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? bus : type == Dist.class ? Dist.CLIENT : container).toArray());
				}
			}
			buses.add(bus);
		}
		for (IEventBus bus : buses) {
			// RegisterEvent fires only for these four registries; FML fires it for all of them.
			for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BIOME_SOURCE, Registries.DENSITY_FUNCTION_TYPE))
				bus.post(new RegisterEvent(key, BuiltInRegistries.registry(key.location())));
			bus.post(new RegisterPayloadHandlersEvent());
		}
		// Only common configs load here; FML also loads the other types.
		ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, gameDirectory.resolve("config"));
		Data.load();
	}

	static Path path(URL url) throws Exception {
		URI uri = url.toURI();
		if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
		return Path.of(uri);
	}
	private static boolean isMod(Path file) {
		if (!file.toString().endsWith(".class")) return false;
		try {
			ClassNode node = new ClassNode();
			new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
			return node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation -> annotation.desc.equals("Lnet/neoforged/fml/common/Mod;"));
		} catch (Exception exception) {
			throw new IllegalStateException("Cannot read " + file, exception);
		}
	}
}
