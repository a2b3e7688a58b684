package app.task2;

/**
 * Unchecked exception that passes its message and cause straight to RuntimeException.
 */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
