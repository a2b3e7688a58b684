package popup

/** What the popup handlers are told about: a navigation between screens, or a change the screens report. */
interface NavigationEvent
