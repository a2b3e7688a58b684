package popup

/** A game's screen. */
class GameScreen(val gameId: String) : EventScreen()
