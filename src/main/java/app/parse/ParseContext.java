/*
 * Gives a parser its error callback and its parse settings.
 */
package app.parse;

import app.settings.ParseSettings;

public interface ParseContext {
    ErrorCallback getErrorHandler();

    ParseSettings getSettings();
}
