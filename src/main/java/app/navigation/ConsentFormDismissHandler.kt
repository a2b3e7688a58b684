/*
 * The constants carry no data, so callers tell triggers apart only by which constant is set.
 */
package app.navigation

/**
 * How the next navigation was triggered (the launch controller's navigation method); DEFAULT when
 * nothing set it.
 */
enum class ConsentFormDismissHandler {
    DEFAULT,
    CATALOG_INTENT,
    GAME_INTENT,
    SWIPE_REFRESH,
    BACK,
}
