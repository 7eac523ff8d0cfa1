/*
 * Holds the client's AI chat settings as public fields that Gson reads and writes directly, with
 * defaults that apply to any field missing from the JSON. copy makes a deep clone through a JSON
 * round trip, so the trigger list is not shared.
 */
package ai.mod.client;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AiModConfig {
	public boolean enabled = true;
	public boolean sendTriggerToServer = false;
	public boolean sendAiReplyToServer = true;
	public List<String> triggerPrefixes = new ArrayList<>(List.of("!ai", "@ai"));
	public String baseUrl = "http://localhost:11434";
	public String model = "qwen2.5:3b";
	public int timeoutMs = 20000;

	public AiModConfig copy() {
		return new Gson().fromJson(new Gson().toJson(this), AiModConfig.class);
	}

	/**
	 * Drops nulls, trims each entry, drops entries that are then empty and keeps the first of any
	 * duplicates. For example [" !x ", "", "!x", "?ai"] becomes ["!x", "?ai"]. A null list throws.
	 */
	public static List<String> sanitizeTriggers(List<String> triggers) {
		return triggers.stream().filter(Objects::nonNull).map(String::trim).filter(trigger -> !trigger.isEmpty())
			.distinct().collect(Collectors.toCollection(ArrayList::new));
	}
}
