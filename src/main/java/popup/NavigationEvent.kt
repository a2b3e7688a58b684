package popup

/** An event the popups are offered in turn (PopupEventHandler.handleEvent). */
interface NavigationEvent
