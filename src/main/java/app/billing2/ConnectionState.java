package app.billing2;

/**
 * Base of the two retry markers, RetryState and SkippedState.
 */
public abstract class ConnectionState {
}
