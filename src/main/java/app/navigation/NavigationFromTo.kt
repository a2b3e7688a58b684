package app.navigation

import app.catalog.NavigationState

/**
 * Emitted once per accepted navigation, with `from` being the state being left.
 */
data class NavigationFromTo(
    val from: NavigationState,
    val to: NavigationState,
) {
    /** The state left, as the game screen reads it. */
    val state: NavigationState get() = from
}
