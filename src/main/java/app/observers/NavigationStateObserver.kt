/*
 * Receives navigation states, and holds the trigger of the next navigation as a mutable property
 * that implementers must store.
 */
package app.observers

import app.catalog.NavigationState
import app.navigation.ConsentFormDismissHandler

/** Takes the navigation states the screens report, and how the next navigation is triggered. */
interface NavigationStateObserver {
    fun navigate(to: NavigationState, skipForegroundOnly: Boolean)

    var lastAction: ConsentFormDismissHandler
}
