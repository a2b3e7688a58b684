/*
 * Turns a JSONObject into a JsonProvider, given a ParseContext for the call.
 */
package app.parse;

import org.json.JSONObject;

public interface ResultParser {
    JsonProvider parse(ParseContext parseContext, JSONObject json);
}
