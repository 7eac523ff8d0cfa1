/*
 * Supplies the Mod Menu settings screen, built with Cloth Config. buildScreen edits a draft taken
 * from AiConfigStore, and each entry's save consumer writes its value into that draft. The saving
 * runnable then stores the whole draft with AiConfigStore.set, so leaving the screen without
 * saving changes nothing.
 */
package ai.mod.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AiModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return this::buildScreen;
	}

	private class_437 buildScreen(class_437 parent) {
		AiModConfig draft = AiConfigStore.get().copy();
		ConfigBuilder builder = ConfigBuilder.create()
			.setParentScreen(parent)
			.setTitle(class_2561.method_43470("AI Mod Settings"));

		ConfigEntryBuilder entries = builder.entryBuilder();
		ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

		general.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable AI chat feature"), draft.enabled)
			.setDefaultValue(true)
			.setSaveConsumer(value -> draft.enabled = value)
			.build());

		general.addEntry(entries.startBooleanToggle(class_2561.method_43470("Send trigger message to server"), draft.sendTriggerToServer)
			.setDefaultValue(false)
			.setSaveConsumer(value -> draft.sendTriggerToServer = value)
			.build());

		general.addEntry(entries.startBooleanToggle(class_2561.method_43470("Send AI reply to server chat"), draft.sendAiReplyToServer)
			.setDefaultValue(true)
			.setSaveConsumer(value -> draft.sendAiReplyToServer = value)
			.build());

		// The widget gets its own ArrayList instead of draft.triggerPrefixes, and the saved list
		// passes through sanitizeTriggers. Its reset value comes from a fresh AiModConfig, while
		// the other entries use literals written here.
		general.addEntry(entries.startStrList(class_2561.method_43470("Trigger prefixes"), new ArrayList<>(draft.triggerPrefixes))
			.setDefaultValue(new ArrayList<>(new AiModConfig().triggerPrefixes))
			.setSaveConsumer(value -> draft.triggerPrefixes = AiModConfig.sanitizeTriggers(value))
			.build());

		general.addEntry(entries.startStrField(class_2561.method_43470("AI base URL"), draft.baseUrl)
			.setDefaultValue("http://localhost:11434")
			.setSaveConsumer(value -> draft.baseUrl = value)
			.build());

		general.addEntry(entries.startStrField(class_2561.method_43470("AI model"), draft.model)
			.setDefaultValue("qwen2.5:3b")
			.setSaveConsumer(value -> draft.model = value)
			.build());

		// Values outside 1000 to 120000 ms are rejected by this field and cannot be saved.
		general.addEntry(entries.startIntField(class_2561.method_43470("Request timeout (ms)"), draft.timeoutMs)
			.setDefaultValue(20000)
			.setMin(1000)
			.setMax(120000)
			.setSaveConsumer(value -> draft.timeoutMs = value)
			.build());

		// Runs after the entries' save consumers, so draft holds every edited value when it is
		// stored.
		builder.setSavingRunnable(() -> AiConfigStore.set(draft));
		return builder.build();
	}
}
