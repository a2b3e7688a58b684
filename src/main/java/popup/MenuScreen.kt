package popup

/** The catalog (the menu of games). */
object MenuScreen : EventScreen()
