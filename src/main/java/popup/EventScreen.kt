package popup

/** A screen as the popup handlers see it. */
abstract class EventScreen
