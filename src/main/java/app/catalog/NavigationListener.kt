/*
 * Each call carries the target state and the skipForegroundOnly flag.
 */
package app.catalog

/** Receives each navigation to a new state. */
interface NavigationListener {
    fun onNavigate(to: NavigationState, skipForegroundOnly: Boolean)
}
