package popup

/** A change of what the popups may show; visibility 2 hides their dismiss buttons. */
class PopupVisibilityEvent(val visibility: Int) : NavigationEvent
