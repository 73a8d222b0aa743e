// Stand-in host's data packs (see README).
package standin;

import static net.minecraft.core.registries.BuiltInRegistries.registry;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

public final class Data {
	private static final List<Path> ROOTS = new ArrayList<>();
	private static final Climate.ParameterList<ResourceKey<Biome>> OVERWORLD = MultiNoiseBiomeSourceParameterList.knownPresets().get(MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD);

	static void load() throws Exception {
		for (URL url : Collections.list(ClassLoader.getSystemResources("data"))) ROOTS.add(ModLoader.path(url));
		for (var point : OVERWORLD.values()) registry(Registries.BIOME).register(point.getSecond().location(), new Biome());
		// The file's contents are ignored and an empty Biome is registered; Minecraft decodes the
		// whole file through the biome codec.
		each("worldgen/biome", (id, json) -> registry(Registries.BIOME).register(id, new Biome()));
		// Reads only the type and the to_place block's default state, ignoring its properties;
		// Minecraft decodes the full configuration by feature type.
		each("worldgen/configured_feature", (id, json) -> registry(Registries.CONFIGURED_FEATURE).register(id, new ConfiguredFeature<>(json.get("type").getAsString(),
				registry(Registries.BLOCK).get(id(json.getAsJsonObject("config").getAsJsonObject("to_place").getAsJsonObject("state").get("Name"))).defaultBlockState())));
		// Keeps only the feature reference and drops the placement modifiers the file lists.
		each("worldgen/placed_feature", (id, json) -> registry(Registries.PLACED_FEATURE).register(id, new PlacedFeature(holder(Registries.CONFIGURED_FEATURE, json.get("feature")))));
		each("worldgen/structure", (id, json) -> {
			// Only the first element of the start pool is read; Minecraft weighs all of them.
			JsonObject element = json(file("worldgen/template_pool", id(json.get("start_pool")))).getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("element");
			registry(Registries.STRUCTURE).register(id, new JigsawStructure(new HolderSet.Direct<>(json.getAsJsonArray("biomes").asList().stream().map(biome -> holder(Registries.BIOME, biome)).toList()),
					element.has("feature") ? holder(Registries.PLACED_FEATURE, element.get("feature")) : null,
					json.has("project_start_to_heightmap") ? Heightmap.Types.valueOf(json.get("project_start_to_heightmap").getAsString()) : null));
		});
		each("worldgen/structure_set", (id, json) -> {
			JsonObject placement = json.getAsJsonObject("placement");
			// Only spacing, separation and salt are read, whatever the placement type; Minecraft
			// decodes the placement by its type.
			registry(Registries.STRUCTURE_SET).register(id, new StructureSet(json.getAsJsonArray("structures").asList().stream().map(entry -> holder(Registries.STRUCTURE, entry.getAsJsonObject().get("structure"))).toList(),
					placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(), placement.get("salt").getAsInt()));
		});
	}

	public static ChunkGenerator overworldGenerator() {
		return new NoiseBasedChunkGenerator(MultiNoiseBiomeSource.createFromList(new Climate.ParameterList<>(OVERWORLD.values().stream()
				.map(point -> Pair.<Climate.ParameterPoint, Holder<Biome>>of(point.getFirst(), registry(Registries.BIOME).getOrThrow(point.getSecond()))).toList())));
	}
	public static Map<ResourceKey<Level>, ChunkGenerator> dimensions() {
		Map<ResourceKey<Level>, ChunkGenerator> dimensions = new LinkedHashMap<>();
		// Only the generator's biome source is read; the dimension type and noise settings are
		// ignored.
		each("dimension", (id, json) -> dimensions.put(ResourceKey.create(Registries.DIMENSION, id),
				new NoiseBasedChunkGenerator(decode(Registries.BIOME_SOURCE, json.getAsJsonObject("generator").getAsJsonObject("biome_source")))));
		return dimensions;
	}
	public static <T> T decode(ResourceKey<? extends Registry<MapCodec<? extends T>>> key, JsonObject json) {
		return Objects.requireNonNull(registry(key).get(id(json.get("type"))), "Unknown type " + json.get("type")).decode(new RegistryOps<>(BuiltInRegistries.ACCESS), json);
	}

	private static <T> Holder<T> holder(ResourceKey<? extends Registry<T>> key, JsonElement id) { return registry(key).getOrThrow(ResourceKey.create(key, id(id))); }
	private static ResourceLocation id(JsonElement id) { return ResourceLocation.parse(id.getAsString()); }
	private static Path file(String folder, ResourceLocation id) {
		return ROOTS.stream().map(root -> root.resolve(id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json")).filter(Files::exists).findFirst().orElseThrow();
	}
	private static JsonObject json(Path file) {
		try { return JsonParser.parseString(Files.readString(file)).getAsJsonObject(); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	private static void each(String folder, BiConsumer<ResourceLocation, JsonObject> consumer) {
		for (Path root : ROOTS) try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.sorted().toList()) {
				String name = root.relativize(file).toString().replace('\\', '/');
				int slash = name.indexOf('/');
				if (slash > 0 && name.startsWith(folder + "/", slash + 1) && name.endsWith(".json"))
					consumer.accept(ResourceLocation.fromNamespaceAndPath(name.substring(0, slash), name.substring(slash + folder.length() + 2, name.length() - 5)), json(file));
			}
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
