/*
 * actionName is the exact string, e.g. "showStickyBanner" for SHOW_STICKY_BANNER.
 */
package actions

/** The sticky banner actions whose results the native banner reports. */
enum class StickyAction(val actionName: String) {
    SHOW_STICKY_BANNER("showStickyBanner"),
    REFRESH_STICKY_BANNER("refreshStickyBanner"),
}
