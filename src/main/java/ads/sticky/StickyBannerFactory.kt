/*
 * Chooses the sticky banner implementation: with the config feature enabled it builds a
 * NativeStickyBanner using the native holder's logger, otherwise it hands the same arguments to
 * the fallback factory.
 */
package ads.sticky

import app.config.StickyByConfigFeature
import blocks.StickyBlockProvider
import ru.yandex.games.features.ads.StickyViewModel

class StickyBannerFactory(
    private val fallbackFactory: FallbackBannerFactory,
    private val nativeFactory: NativeFactoryHolder,
) : BannerFactory {

    override fun create(
        config: StickyByConfigFeature,
        blockSource: StickyBlockProvider,
        stickyBannerListener: StickyViewModel,
        logTag: String
    ): StickyListener {
        return when {
            config.isEnabled -> NativeStickyBanner(config, blockSource, stickyBannerListener, nativeFactory.logger, logTag)
            else -> fallbackFactory.createFallback(config, blockSource, stickyBannerListener, logTag)
        }
    }

}
