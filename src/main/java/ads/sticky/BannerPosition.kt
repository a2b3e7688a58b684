/*
 * The same four edges, in the same order, as StickyPosition's config values.
 */
package ads.sticky

/** The screen edge a sticky banner sits on. */
enum class BannerPosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
}
