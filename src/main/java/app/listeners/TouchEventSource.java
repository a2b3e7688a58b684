package app.listeners;

/**
 * Lets callers add and remove OnTouchListener instances on a touch event source.
 */
public interface TouchEventSource {
	void removeOnTouchListener(OnTouchListener listener);

	void addOnTouchListener(OnTouchListener listener);
}
