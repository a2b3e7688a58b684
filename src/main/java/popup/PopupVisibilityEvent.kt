package popup

/** A change of the popups' visibility; its value is a [android.view.View] visibility. */
class PopupVisibilityEvent(val visibility: Int) : NavigationEvent
