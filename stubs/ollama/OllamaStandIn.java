// Stand-in for an Ollama server, without a model.
package ollama;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class OllamaStandIn {
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 11434, List.of("qwen2.5:3b"));
	}

	public static HttpServer start(int port, List<String> models) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/generate", exchange -> {
			JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			String model = request.get("model").getAsString();
			String prompt = request.get("prompt").getAsString();
			boolean known = models.contains(model);
			// The answer counts and echoes the prompt instead of generating text, e.g. prompt
			// "Hallo" gives "qwen2.5:3b hat 1 Woerter gelesen: Hallo".
			byte[] body = new Gson().toJson(known
				? Map.of("response", model + " hat " + prompt.split("\\s+").length + " Woerter gelesen: " + prompt, "done", true)
				: Map.of("error", "model '" + model + "' not found")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(known ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
