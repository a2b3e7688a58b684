/*
 * Turns a navigation state into the popup handlers' screen type, chosen by the state's screen
 * kind.
 */
package app.mapping

import android.net.Uri
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.catalog.PendingIntentDefaults
import popup.EventScreen
import popup.GameScreen
import popup.MenuScreen

/** The popup handlers' view of a navigation state. */
object NavigationMapping {

    /** A screen the popups take no part in (the welcome screen, an ad, the system). */
    class OtherScreen(val screen: NavigationScreen) : EventScreen()

    /** A game (with the id in its url), the menu for the catalog, or another screen. */
    fun toEventScreen(state: NavigationState): EventScreen = when (state.screen) {
        /**
         * When no id comes back from the url, the game screen gets an empty id rather than falling
         * through to OtherScreen.
         */
        NavigationScreen.GAME -> GameScreen(PendingIntentDefaults.extractId(state.url?.let(Uri::parse)).orEmpty())
        /**
         * For the popups, the catalog counts as the menu.
         */
        NavigationScreen.CATALOG -> MenuScreen
        else -> OtherScreen(state.screen)
    }
}
