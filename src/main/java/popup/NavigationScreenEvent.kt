package popup

/** The app went from one screen to another. */
class NavigationScreenEvent(val from: EventScreen, val to: EventScreen) : NavigationEvent
