/*
 * Finds the first configured trigger that the message starts with, ignoring case, and returns the
 * trimmed rest of the message as the prompt.
 */
package ai.mod.client;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class TriggerMatcher {
	private TriggerMatcher() {
	}

	/**
	 * Triggers are trimmed, and null or blank ones are skipped. List order decides when one
	 * trigger is a prefix of another. For example, "!AI  hello " with "!ai" gives "hello", and no
	 * match gives empty.
	 */
	public static Optional<String> matchPrompt(String message, List<String> triggers) {
		if (message == null || message.isBlank() || triggers == null || triggers.isEmpty()) {
			return Optional.empty();
		}

		for (String trigger : triggers) {
			if (trigger == null) {
				continue;
			}

			String normalized = trigger.trim();
			if (normalized.isEmpty()) {
				continue;
			}

			if (startsWithIgnoreCase(message, normalized)) {
				return Optional.of(message.substring(normalized.length()).trim());
			}
		}

		return Optional.empty();
	}

	private static boolean startsWithIgnoreCase(String value, String prefix) {
		return value.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
