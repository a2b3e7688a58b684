/*
 * screen is lateinit; reading it before any assignment throws.
 */
package app.catalog

/** The last of the catalog and game screens that was resumed. */
class LastNavigationScreen {
    lateinit var screen: NavigationScreen
}
