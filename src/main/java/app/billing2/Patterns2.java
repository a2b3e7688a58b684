/*
 * Shared Regex matching one or more decimal digits, compiled once at class load.
 */
package app.billing2;

import kotlin.text.Regex;

public abstract class Patterns2 {
    public static final Regex digitsRegex = new Regex("\\d+");
}
