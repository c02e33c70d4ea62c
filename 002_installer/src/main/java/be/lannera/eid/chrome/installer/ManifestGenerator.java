package be.lannera.eid.chrome.installer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The Chrome native messaging host manifest: it names the host, the program the browser starts and
 * the one extension that may start it.
 */
public class ManifestGenerator {

	private final String path;
	private final String extensionIdentifier;

	public ManifestGenerator(String path, String extensionIdentifier) {
		this.path = path;
		this.extensionIdentifier = extensionIdentifier;
	}

	public String generate() {
		JsonObject manifest = new JsonObject();
		manifest.addProperty("name", "be.econtract.eid");
		manifest.addProperty("description", "eID Chrome Middleware");
		manifest.addProperty("path", this.path);
		manifest.addProperty("type", "stdio");
		JsonArray allowedOrigins = new JsonArray();
		allowedOrigins.add("chrome-extension://" + this.extensionIdentifier + "/");
		manifest.add("allowed_origins", allowedOrigins);
		return new GsonBuilder().setPrettyPrinting().create().toJson(manifest);
	}
}
