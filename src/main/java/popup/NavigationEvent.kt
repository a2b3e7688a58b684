package popup

/** What the popup handlers are told about: a navigation between screens, or a change the screens report. */
interface NavigationEvent

/** A screen as the popup handlers see it. */
abstract class EventScreen

/** A game's screen. */
class GameScreen(val gameId: String) : EventScreen()

/** The catalog (the menu of games). */
object MenuScreen : EventScreen()

/** A navigation from one screen to another. */
class NavigationScreenEvent(val from: EventScreen, val to: EventScreen) : NavigationEvent

/** A change of the popups' visibility; its value is a [android.view.View] visibility. */
class PopupVisibilityEvent(val visibility: Int) : NavigationEvent
