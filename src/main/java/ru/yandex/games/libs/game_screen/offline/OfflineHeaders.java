/*
 * Builds the response headers for a CORS preflight from the incoming request headers. The allowed
 * origin falls back to the authority URL taken once at construction.
 */
package ru.yandex.games.libs.game_screen.offline;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import ru.yandex.games.libs.core.utils.AuthorityUrlProvider;
import ru.yandex.games.libs.core.utils.CookieUrlSource;

/**
 * CORS preflight response headers. The requested methods and headers are echoed back
 * only when the request names them.
 */
public final class OfflineHeaders {
    
    public final String defaultOrigin;
    
    public OfflineHeaders(CookieUrlSource urlSource) {
        // The cast requires the given source to be an AuthorityUrlProvider; any other
        // implementation throws ClassCastException here.
        this.defaultOrigin = ((AuthorityUrlProvider) urlSource).getAuthorityUrl();
    }
    
    public LinkedHashMap<String, String> corsHeaders(Map<String, String> requestHeaders) {
        // These lookups use the exact-cased keys, because a plain Map.get does not ignore case.
        String origin = requestHeaders.get("Origin");
        String method = requestHeaders.get("Access-Control-Request-Method");
        String headers = requestHeaders.get("Access-Control-Request-Headers");
        
        // The linked map keeps insertion order. Max-Age 3600 lets a browser reuse this preflight
        // for an hour, and a request without an Origin header gets defaultOrigin instead.
        LinkedHashMap<String, String> result = MapsKt.linkedMapOf(
            new kotlin.Pair("Access-Control-Max-Age", "3600"),
            new kotlin.Pair("Access-Control-Allow-Origin", origin != null ? origin : defaultOrigin),
            new kotlin.Pair("Access-Control-Allow-Credentials", "true")
        );
        if (method != null) {
            result.put("Access-Control-Allow-Methods", method);
        }
        if (headers != null) {
            result.put("Access-Control-Allow-Headers", headers);
        }
        return result;
    }
}
