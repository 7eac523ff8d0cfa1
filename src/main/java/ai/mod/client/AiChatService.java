/*
 * Runs AI requests off the client thread and posts the answers back into chat. request queues work
 * on one daemon thread, so prompts are answered one at a time in submission order. AiHttpClient
 * produces the reply, and formatError turns a failure into readable text. The result returns to
 * the client thread through client.execute, where sanitizeChatLine cleans it before it is sent to
 * the server in chunks or shown locally.
 */
package ai.mod.client;

import ai.mod.AI_Mod;

import java.net.ConnectException;
import java.net.http.HttpTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3544;

@Environment(EnvType.CLIENT)
public final class AiChatService {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "ai-mod-http");
		thread.setDaemon(true);
		return thread;
	});

	private static final AiHttpClient AI_CLIENT = new AiHttpClient();

	private AiChatService() {
	}

	public static void request(String prompt, AiModConfig config) {
		// Any exception from generateResponse becomes an error reply here instead of escaping the
		// task.
		EXECUTOR.submit(() -> {
			boolean hadError = false;
			String reply;

			try {
				reply = AI_CLIENT.generateResponse(config, prompt);
				if (reply.isBlank()) {
					reply = "(Leere Antwort)";
				}
			} catch (Exception e) {
				AI_Mod.LOGGER.warn("AI request failed", e);
				reply = "Fehler: " + formatError(e, config);
				hadError = true;
			}

			final String finalReply = reply;
			final boolean finalHadError = hadError;
			class_310 client = class_310.method_1551();
			// Chat and player access happen on the client thread, and the reply is dropped if
			// field_1724 is null by then. Error replies always stay local, even when
			// sendAiReplyToServer is set.
			client.execute(() -> {
				if (client.field_1724 == null) {
					return;
				}

				String message = sanitizeChatLine("[AI] " + finalReply);
				if (config.sendAiReplyToServer && !finalHadError && client.field_1724.field_3944 != null) {
					for (String chunk : chunkForChat(message, 240)) {
						client.field_1724.field_3944.method_45729(chunk);
					}
					return;
				}

				client.field_1724.method_7353(class_2561.method_43470(message), false);
			});
		});
	}

	private static String formatError(Exception e, AiModConfig config) {
		if (e instanceof ConnectException) {
			return "Keine Verbindung zu " + config.baseUrl + " (laeuft Ollama?)";
		}
		if (e instanceof HttpTimeoutException) {
			return "Zeitueberschreitung nach " + config.timeoutMs + " ms";
		}

		String message = e.getMessage();
		if (message == null || message.isBlank()) {
			return e.getClass().getSimpleName() + " bei " + config.baseUrl + " (Model: " + config.model + ")";
		}

		return message;
	}

	private static String sanitizeChatLine(String input) {
		String filtered = class_3544.method_57180(input);
		filtered = filtered.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');
		// For example, "[AI] a\n\n b" becomes "[AI] a b": line breaks and tabs turn into spaces,
		// then runs of two or more whitespace shrink to one.
		filtered = filtered.trim().replaceAll("\\s{2,}", " ");

		if (filtered.isBlank()) {
			return "[AI] (No valid characters)";
		}

		return filtered;
	}

	private static String[] chunkForChat(String input, int maxChunkSize) {
		if (input.length() <= maxChunkSize) {
			return new String[]{input};
		}

		// This is a ceiling division. For 500 characters at 240, (500+239)/240 = 3 chunks,
		// [0,240), [240,480) and [480,500). The splits fall at fixed positions, even in the middle
		// of a word.
		int chunkCount = (input.length() + maxChunkSize - 1) / maxChunkSize;
		String[] chunks = new String[chunkCount];
		int start = 0;

		for (int i = 0; i < chunkCount; i++) {
			int end = Math.min(start + maxChunkSize, input.length());
			chunks[i] = input.substring(start, end);
			start = end;
		}

		return chunks;
	}
}
