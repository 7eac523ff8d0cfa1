/*
 * Watches chat in both directions and turns messages that start with a configured trigger into AI
 * requests. Outgoing text passes through onAllowChatMessage, whose return value decides whether
 * the server still receives it. Incoming chat goes through onIncomingChatMessage, which also looks
 * past a leading sender name. Both strip the trigger with TriggerMatcher, show a local notice via
 * sendLocalMessage and hand the prompt to AiChatService, which answers asynchronously.
 */
package ai.mod.client;

import ai.mod.AI_Mod;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class AI_ModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Loaded before the handlers are registered because both handlers read AiConfigStore on
		// every event.
		AiConfigStore.load();

		ClientSendMessageEvents.ALLOW_CHAT.register(this::onAllowChatMessage);
		ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
			onIncomingChatMessage(message, sender));
		AI_Mod.LOGGER.info("AI mod client initialized.");
	}

	/**
	 * Returning true lets the message go to the server. For a triggered message the result is
	 * sendTriggerToServer, so false keeps the trigger line off the server. Example with trigger
	 * "!ai": "!ai hi" yields prompt "hi", a local notice and a request.
	 */
	private boolean onAllowChatMessage(String message) {
		AiModConfig config = AiConfigStore.get().copy();
		if (!config.enabled) {
			return true;
		}

		Optional<String> maybePrompt = TriggerMatcher.matchPrompt(message, config.triggerPrefixes);
		if (maybePrompt.isEmpty()) {
			return true;
		}

		String prompt = maybePrompt.get();
		if (prompt.isBlank()) {
			sendLocalMessage("[AI] Bitte gib nach dem Trigger noch eine Frage ein.");
			return config.sendTriggerToServer;
		}

		sendLocalMessage("[AI] Denke nach...");
		AiChatService.request(prompt, config);

		return config.sendTriggerToServer;
	}

	private void onIncomingChatMessage(class_2561 message, GameProfile sender) {
		AiModConfig config = AiConfigStore.get().copy();
		if (!config.enabled) {
			return;
		}

		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) {
			return;
		}

		// Without this check, our own trigger line echoed back by the server would be answered a
		// second time after ALLOW_CHAT already handled it.
		if (sender != null && sender.getId() != null && sender.getId().equals(client.field_1724.method_5667())) {
			// Avoid processing our own outgoing echo.
			return;
		}

		Optional<String> maybePrompt = extractPromptFromIncomingMessage(message.getString(), config);
		if (maybePrompt.isEmpty()) {
			return;
		}

		String prompt = maybePrompt.get();
		// A blank prompt from others is ignored silently, while the outgoing path shows a hint
		// instead.
		if (prompt.isBlank()) {
			return;
		}

		sendLocalMessage("[AI] Denke nach...");
		AiChatService.request(prompt, config);
	}

	/**
	 * Tries the raw text, then the text after the first ':', then the text after the first '>'.
	 * For example, "<Name> !ai hi" fails the first two and yields "hi" from the third. The colon
	 * branch falls through on no match, but the angle branch returns its result either way.
	 */
	private Optional<String> extractPromptFromIncomingMessage(String rawMessage, AiModConfig config) {
		// Try direct trigger match first.
		Optional<String> direct = TriggerMatcher.matchPrompt(rawMessage, config.triggerPrefixes);
		if (direct.isPresent()) {
			return direct;
		}

		// Handle common "Name: <trigger> ..." format.
		int colon = rawMessage.indexOf(':');
		if (colon >= 0 && colon + 1 < rawMessage.length()) {
			String afterColon = rawMessage.substring(colon + 1).trim();
			Optional<String> fromColon = TriggerMatcher.matchPrompt(afterColon, config.triggerPrefixes);
			if (fromColon.isPresent()) {
				return fromColon;
			}
		}

		// Handle common "<Name> <trigger> ..." format.
		int angle = rawMessage.indexOf('>');
		if (angle >= 0 && angle + 1 < rawMessage.length()) {
			String afterAngle = rawMessage.substring(angle + 1).trim();
			return TriggerMatcher.matchPrompt(afterAngle, config.triggerPrefixes);
		}

		return Optional.empty();
	}

	private static void sendLocalMessage(String message) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) {
			return;
		}

		client.field_1724.method_7353(class_2561.method_43470(message), false);
	}
}
