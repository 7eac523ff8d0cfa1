package ai.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import ollama.OllamaStandIn;
import org.junit.jupiter.api.*;

class AiModClientTest {
	private static final class_310 CLIENT = class_310.method_1551();
	/**
	 * loadMod's existence check ties this name to the file AiConfigStore writes.
	 */
	private static final Path FILE = Path.of("config", "illcalibour_ai_chat.json");
	private static final String THINKING = "[AI] Denke nach...";
	private static final String REPLY = "[AI] qwen2.5:3b hat 1 Woerter gelesen: ";
	private static String url;

	@BeforeAll
	static void loadMod() throws Exception {
		// Port 0 lets the OS pick a free port, and the URL uses the port actually bound.
		url = "http://localhost:" + OllamaStandIn.start(0, List.of("qwen2.5:3b")).getAddress().getPort();
		// Deleting the file first makes the assertion below prove that initialization creates it.
		Files.deleteIfExists(FILE);
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		assertTrue(Files.exists(FILE));
	}

	private final AiModConfig config = new AiModConfig();

	@BeforeEach
	void askStandIn() {
		config.baseUrl = url;
	}

	/**
	 * Waits up to 100 × 50 ms = 5 s for at least `lines` chat lines, then 200 ms more so that any
	 * extra late line still fails the assertion. It returns the live list, not a copy.
	 */
	private static List<String> chat(AiModConfig config, String line, int lines) throws InterruptedException {
		AiConfigStore.set(config);
		CLIENT.field_1724.chat.clear();
		CLIENT.field_1724.field_3944.sent.clear();
		CLIENT.type(line);
		for (int i = 0; i < 100 && CLIENT.field_1724.chat.size() < lines; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		return CLIENT.field_1724.chat;
	}

	@Test
	void triggersInChat() throws Exception {
		config.sendAiReplyToServer = false;
		config.triggerPrefixes = Arrays.asList(null, " @ai ", "!ai");
		// The trigger list holds a null and a padded " @ai ", and "!AI" is expected to match
		// "!ai", so cleaning and case-insensitive matching are assumed.
		assertEquals(List.of("[AI] Bitte gib nach dem Trigger noch eine Frage ein."), chat(config, "@ai  ", 1));
		assertEquals(List.of(THINKING, REPLY + "Hallo"), chat(config, "!AI Hallo", 2));
		// A line starting with ">" arrives as received chat, so its own text comes first.
		assertEquals(List.of("Alex: !ai Was?", THINKING, REPLY + "Was?"), chat(config, "> Alex: !ai Was?", 3));
		config.sendTriggerToServer = true;
		// The trigger line now also goes to the stub server, whose echo "<Steve> …" lands between
		// THINKING and the reply.
		assertEquals(List.of(THINKING, "<Steve> !ai eins", REPLY + "eins"), chat(config, "!ai eins", 3));
		config.enabled = false;
		assertEquals(List.of("<Steve> !ai zwei"), chat(config, "!ai zwei", 1));
	}

	@Test
	void longReplyReachesServerInParts() throws Exception {
		// 12 × 5 = 60 words and 275 characters. With the 40-character reply prefix that makes 315,
		// expected as 240 + 75 in two server messages.
		String question = "Wie baue ich eine Farm ".repeat(12).trim();
		chat(config, "> <Alex> @ai " + question, 4);
		List<String> sent = CLIENT.field_1724.field_3944.sent;
		assertEquals(240, sent.get(0).length());
		assertEquals("[AI] qwen2.5:3b hat 60 Woerter gelesen: " + question, String.join("", sent));
	}

	@Test
	void failedRequestsShowOnlyToPlayer() throws Exception {
		config.model = "x";
		assertEquals(List.of(THINKING, "[AI] Fehler: model 'x' not found"), chat(config, "!ai Hallo", 2));
		// The socket accepts connections but never answers, so the request runs into the 500 ms
		// timeout.
		try (ServerSocket silent = new ServerSocket(0)) {
			config.baseUrl = "http://localhost:" + silent.getLocalPort();
			config.timeoutMs = 500;
			assertEquals("[AI] Fehler: Zeitueberschreitung nach 500 ms", chat(config, "!ai Hallo", 2).get(1));
		}
	}

	@Test
	void settingsSurviveLoadAndConfigScreen() {
		config.triggerPrefixes = Arrays.asList(" !x ", "", "!x", "?ai");
		AiConfigStore.set(config);
		AiConfigStore.load();
		assertEquals(List.of("!x", "?ai"), AiConfigStore.get().triggerPrefixes);
		// The final timeout of 30000 means "7=500" must be refused by the entry's range and
		// "7=abc" by parsing. The blank line saves and closes the screen.
		List.of("/config", "7=30000", "7=500", "7=abc", "3=false", "4= !ki, ,!ai", "").forEach(CLIENT::type);
		AiConfigStore.load();
		AiModConfig saved = AiConfigStore.get();
		assertEquals(List.of(30000, false, List.of("!ki", "!ai")), List.of(saved.timeoutMs, saved.sendAiReplyToServer, saved.triggerPrefixes));
	}
}
