/*
 * Builds a JSONObject on demand; building it may throw JSONException.
 */
package app.parse;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJson() throws JSONException;
}
