package popup

/** The game screen, with the id of its game. */
class GameScreen(val gameId: String?) : EventScreen
