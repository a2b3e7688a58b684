/*
 * Only ORIENTATION_LANDSCAPE gives LANDSCAPE, so portrait, square and undefined orientations all
 * give PORTRAIT.
 */
package orientation

import android.content.res.Configuration
import ads.sticky.ScreenParams

/** The sticky banner's screen orientation for a configuration's `orientation`. */
object OrientationMapper {
    fun fromConfiguration(orientation: Int): ScreenParams =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) ScreenParams.LANDSCAPE else ScreenParams.PORTRAIT
}
