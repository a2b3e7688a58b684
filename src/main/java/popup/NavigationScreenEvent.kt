package popup

/** A navigation from one screen to another. */
class NavigationScreenEvent(val from: EventScreen, val to: EventScreen) : NavigationEvent
