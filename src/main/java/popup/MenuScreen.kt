package popup

/** The catalog (menu) screen. */
object MenuScreen : EventScreen
