/*
 * Turns a 1-based stored constant into its enum ordinal, e.g. 3 gives 2.
 */
package status;

/**
 * Enum constants kept as ints: constant n (1-based) has ordinal n - 1, as BitmapSpan keeps its anchor.
 */
public final class RegistrationStatus {
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
