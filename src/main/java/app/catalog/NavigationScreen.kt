/*
 * Full-screen ads count as screens; a displayed interstitial is navigated to as AD_INTERSTITIAL.
 */
package app.catalog

/**
 * The screen a navigation state is on: the catalog, a game, the welcome screen, a full-screen ad,
 * or SYSTEM when the app is not shown (at launch and while stopped).
 */
enum class NavigationScreen {
    SYSTEM,
    CATALOG,
    GAME,
    WELCOME,
    AD_INTERSTITIAL,
    AD_REWARDED,
}
