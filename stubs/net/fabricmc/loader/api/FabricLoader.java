// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.*;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		// This path is relative to the working directory in this stub, while Fabric Loader gives
		// the game directory's config folder.
		return Path.of("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"))) {
			for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return entrypoints;
	}
}
