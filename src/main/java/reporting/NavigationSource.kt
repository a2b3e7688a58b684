/*
 * Four sources in all: for both the catalog and the game, either a link in the page or the
 * launching intent.
 */
package reporting

/** Where a navigation to a URL started: a link in a screen's page, or the intent that opened it. */
enum class NavigationSource {
    CATALOG,
    CATALOG_INTENT,
    GAME,
    GAME_INTENT,
}
