/*
 * Reordering or inserting constants changes those ordinal marks.
 */
package app.catalog

/**
 * The page state on a screen. [NavigationState.toString] marks them by ordinal, in this order.
 */
enum class ContentState {
    LOADING,
    ERROR,
    CONTENT,
}
