/*
 * Holds one client-wide AiModConfig in a static field, mirrored to a JSON file named after the mod
 * id in the Fabric config directory. load fills the field from that file and set replaces it and
 * rewrites the file. get returns the live object, so edits to it reach disk only through set.
 */
package ai.mod.client;

import ai.mod.AI_Mod;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class AiConfigStore {
	private static final Gson GSON = new Gson();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve(AI_Mod.MOD_ID + ".json");
	private static AiModConfig config = new AiModConfig();

	private AiConfigStore() {
	}

	/**
	 * A missing file gets the defaults written. An unreadable file, bad JSON or an empty file
	 * (Gson parses that to null) is logged and keeps the current config.
	 */
	public static void load() {
		if (Files.notExists(FILE)) {
			set(new AiModConfig());
			return;
		}

		try {
			AiModConfig loaded = GSON.fromJson(Files.readString(FILE), AiModConfig.class);
			loaded.triggerPrefixes = AiModConfig.sanitizeTriggers(loaded.triggerPrefixes);
			config = loaded;
		} catch (Exception e) {
			AI_Mod.LOGGER.error("Could not read " + FILE, e);
		}
	}

	public static AiModConfig get() {
		return config;
	}

	public static void set(AiModConfig newConfig) {
		// Memory is updated first, so a failed write still leaves newConfig in use.
		config = newConfig;
		try {
			Files.createDirectories(FILE.getParent());
			Files.writeString(FILE, GSON.toJson(newConfig));
		} catch (Exception e) {
			AI_Mod.LOGGER.error("Could not write " + FILE, e);
		}
	}
}
