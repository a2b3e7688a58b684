package app.core2;

import text.ActivityRouteTag;

public abstract class SafeChars {

    /**
     * Accepts only letters, digits, _=,;.-+ and % followed by two hex digits. The empty string
     * also matches.
     */
    public static final ActivityRouteTag SAFE_CHARS = new ActivityRouteTag(
        "^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*$"
    );
}
