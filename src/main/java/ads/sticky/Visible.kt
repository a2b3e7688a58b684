/*
 * Immutable record of a banner's block, library, orientation, position, size and revenue data.
 */
package ads.sticky

data class Visible(
    val blockId: String,
    val library: ScreenHelper,
    val orientation: ScreenParams,
    val position: BannerPosition,
    val size: Int,
    val revenueData: String
) : VisibleEvent
