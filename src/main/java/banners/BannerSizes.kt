package banners

import android.content.res.Configuration
import ads.sticky.ScreenParams

/** The sticky banner's orientation for a screen orientation (Configuration.orientation). */
fun bannerSizesFor(orientation: Int) =
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) ScreenParams.LANDSCAPE else ScreenParams.PORTRAIT
