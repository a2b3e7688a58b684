package popup

/** The host the popups are shown through (the popup handlers are built with it). */
class NetworkMonitor
