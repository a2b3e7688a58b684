/*
 * Single shared closed UiState; with no equals override, compare against INSTANCE.
 */
package app.billing2;

public final class ClosedState extends UiState {
    public static final ClosedState INSTANCE = new ClosedState();
}
