/*
 * Single shared empty UiState with no data; refer to it through INSTANCE.
 */
package app.billing2;

public final class EmptyState extends UiState {
    public static final EmptyState INSTANCE = new EmptyState();
}
