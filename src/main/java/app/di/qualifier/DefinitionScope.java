/*
 * Two stateless static helpers.
 */
package app.di.qualifier;

/**
 * Small static helpers that several classes share (TextDiff's toString, GammaColorEvaluator).
 */
public final class DefinitionScope {
    /** Appends value, then suffix, and returns the builder's text. */
    public static String appendIntChar(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        // Returns the builder's whole text: "ab" with 3 and 'x' gives "ab3x", and the builder
        // keeps the appended characters.
        return sb.toString();
    }

    /** Moves from start towards end by fraction and adds offset: (end - start) * fraction + offset. */
    public static float scaleOffset(float end, float start, float fraction, float offset) {
        // For end 10, start 2, fraction 0.5 and offset 1, the result is 8 * 0.5 + 1 = 5; start
        // itself is not added.
        return (end - start) * fraction + offset;
    }
}
