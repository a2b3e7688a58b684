/*
 * One constant, so StickyUIDelegate's when over it needs no else branch.
 */
package ads.sticky

/** The ad library that serves a sticky banner. */
enum class ScreenHelper {
    YANDEX,
}
