package popup

/** A popup that navigation events may show or hide. */
abstract class PopupEventHandler(val type: ConnectionState) {
    /** True when the popup took the event. */
    abstract fun handleEvent(event: NavigationEvent): Boolean
}
