package app.listeners;

/**
 * Lets callers add and remove OnKeyListener instances on a key event source.
 */
public interface KeyEventSource {
	void removeOnKeyListener(OnKeyListener listener);

	void addOnKeyListener(OnKeyListener listener);
}
