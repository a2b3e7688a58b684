/*
 * Base class with no members, extended by IdleState, LoadingState, EmptyState, ClosedState and
 * ErrorState.
 */
package app.billing2;

public abstract class UiState {
}
