package app.webview2;

import com.google.gson.JsonObject;

/**
 * Takes a string and a Gson JsonObject payload and returns a boolean from handling them.
 */
public interface CommandProcessor {
	boolean processCommand(String str, JsonObject payload);
}
