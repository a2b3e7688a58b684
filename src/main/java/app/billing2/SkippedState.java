/*
 * Single shared skipped ConnectionState; refer to it through INSTANCE.
 */
package app.billing2;

public final class SkippedState extends ConnectionState {
    public static final SkippedState INSTANCE = new SkippedState();
}
