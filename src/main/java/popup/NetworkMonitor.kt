/*
 * A registry of popup handlers keyed by popup type, whose dispatch stops at the first handler that
 * accepts the event.
 */
package popup

/**
 * Hands the navigation events to the popup handlers, in the order they were registered, until one
 * takes it; so at most one popup shows for one event. One handler is kept for each popup type: a
 * handler registered again (a new activity's) takes the old one's place.
 */
class NetworkMonitor {
    private val handlers = LinkedHashMap<PopupScreen, PopupEventHandler>()

    fun register(handler: PopupEventHandler) {
        // Putting an existing key again keeps its first position in the LinkedHashMap, so a
        // replacement handler is asked in the original order.
        handlers[handler.type] = handler
    }

    /**
     * Iterates a snapshot list, and any stops at the first true. For example, if RATE_US returns
     * true, SUGGEST_WIDGET is never asked.
     */
    fun onEvent(event: NavigationEvent): Boolean = handlers.values.toList().any { it.handleEvent(event) }
}
