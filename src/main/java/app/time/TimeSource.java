package app.time;

/**
 * Abstracts a clock that reports time as a long count of milliseconds.
 */
public interface TimeSource {
	long getTimeMillis();
}
