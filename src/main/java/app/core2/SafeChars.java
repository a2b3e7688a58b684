/*
 * Provides one shared pattern for checking whether a string contains only allowed characters.
 */
package app.core2;

import kotlin.text.Regex;

public abstract class SafeChars {

    /**
     * Matches whole strings made of ASCII letters, digits, the symbols _ = , ; . - + or percent
     * escapes with exactly two hex digits; "a%2Fb" matches, "a%2" and "a b" do not, and the empty
     * string matches because of the star.
     */
    public static final Regex SAFE_CHARS = new Regex(
        "^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*$"
    );
}
