/*
 * Sends one non-streaming generate request to baseUrl + "/api/generate", with a JSON body holding
 * model, prompt and stream=false, and returns the "response" text. One HttpClient per instance is
 * reused for every call, and the timeout comes from config.timeoutMs.
 */
package ai.mod.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AiHttpClient {
	private final HttpClient http = HttpClient.newHttpClient();

	public String generateResponse(AiModConfig config, String prompt) throws IOException, InterruptedException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(config.baseUrl + "/api/generate"))
			.timeout(Duration.ofMillis(config.timeoutMs))
			.POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(Map.of("model", config.model, "prompt", prompt, "stream", false))))
			.build();
		// When the timeout passes, send throws HttpTimeoutException, which is an IOException.
		HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString());
		// The body is parsed before the status is checked, so a body that is not a JSON object
		// fails here with a Gson exception rather than an IOException.
		JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
		if (response.statusCode() != 200) {
			// The server's "error" text is used when present. For example, a 404 with
			// {"error":"model 'x' not found"} throws with exactly that message.
			throw new IOException(json.has("error") ? json.get("error").getAsString() : "HTTP " + response.statusCode());
		}

		return json.has("response") ? json.get("response").getAsString() : "";
	}
}
