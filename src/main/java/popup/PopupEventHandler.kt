package popup

/** Decides, on each event, whether its popup shows; [type] names the popup. */
abstract class PopupEventHandler(val type: PopupScreen) {

    /** True when the handler took the event (showed or closed its popup), so no other handler gets it. */
    abstract fun handleEvent(event: NavigationEvent): Boolean
}
