package app.webview2;

import commands.CommandPayload;

/**
 * Takes a command string plus its payload and returns a boolean result.
 */
public interface CommandProcessor {
	boolean processCommand(String str, CommandPayload payload);
}
