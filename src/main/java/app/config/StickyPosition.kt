/*
 * stringValue returns the lowercase key, e.g. LEFT gives "left"; the edges match BannerPosition's.
 */
package app.config

import features.StringToEnumMapping

/** Where a sticky banner sits on the screen; the key is the value remote config sends. */
enum class StickyPosition(val key: String) : StringToEnumMapping {
    TOP("top"),
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right");

    override fun stringValue() = key
}
