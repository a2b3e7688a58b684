/*
 * Single shared loading UiState; refer to it through INSTANCE.
 */
package app.billing2;

public final class LoadingState extends UiState {
    public static final LoadingState INSTANCE = new LoadingState();
}
