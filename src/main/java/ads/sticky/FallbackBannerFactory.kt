/*
 * Builds a StickyListener that never shows a banner: configure hides it for the orientation given,
 * and every other call does nothing.
 */
package ads.sticky

import android.util.Size
import app.config.StickyByConfigFeature
import banner.BannerRequest
import blocks.StickyBlockProvider
import responses.BannerResponse
import ru.yandex.games.features.ads.StickyViewModel

/**
 * The sticky banner of a screen whose feature is off: none is shown, so each configuration hides
 * the banner for that orientation.
 */
class FallbackBannerFactory {
    fun createFallback(
        config: StickyByConfigFeature,
        blockSource: StickyBlockProvider,
        listener: StickyViewModel,
        tag: String
    ): StickyListener = object : StickyListener {
        // size and revenueData are ignored; hiding the same orientation twice calls
        // hideStickyBanner twice.
        override fun configure(orientation: ScreenParams, size: Size, revenueData: String) {
            listener.hideStickyBanner(orientation)
        }

        // No banner is ever requested, so show, refresh, hide and release have nothing to act on.
        override fun show(bannerResponse: BannerResponse) = Unit
        override fun show(bannerRequest: BannerRequest) = Unit
        override fun refresh(bannerResponse: BannerResponse) = Unit
        override fun hide() = Unit
        override fun release() = Unit
    }
}
