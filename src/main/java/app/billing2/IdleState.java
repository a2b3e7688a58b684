/*
 * Single shared idle UiState; refer to it through INSTANCE.
 */
package app.billing2;

public final class IdleState extends UiState {
    public static final IdleState INSTANCE = new IdleState();
}
