/*
 * Drives a sticky banner controlled by config. configure checks the global switch, then the
 * per-orientation switch. If either is off, it asks the view model to hide the banner. Otherwise
 * it resolves the block id, position and size and asks the view model to show the banner. The ad
 * result comes back through show or refresh, and both go through applyCb: a failure hides the
 * banner, and a success is only reported. The listener is the only mutable state, and release
 * clears it. Config values "-" for block and -1 for size select computed fallbacks, and a position
 * key that matches no option selects the orientation's default.
 */
package ads.sticky

import actions.StickyAction
import android.util.Size
import app.analytics.AppMetricaReporter
import app.config.StickyPosition as PositionOption
import app.config.StickyByConfigFeature
import ads.config.BlockIdResolver as CatalogBlockResolver
import banner.BannerRequest
import blocks.StickyBlockProvider
import positions.toBannerPosition
import responses.BannerFailure
import responses.BannerResponse
import responses.BannerSuccess
import ru.yandex.games.features.ads.StickyViewModel

/**
 * Holds the view model as a var only so release can drop it; every call on it uses ?. and is
 * skipped once it is null.
 */
internal class NativeStickyBanner(
    private val config: StickyByConfigFeature,
    private val blockSource: StickyBlockProvider,
    private var listener: StickyViewModel?,
    private val logger: AppMetricaReporter,
    private val logTag: String
) : StickyListener {

    /**
     * Position is resolved before size because getSizeFor picks its fallback from the converted
     * BannerPosition, not from the config option.
     */
    override fun configure(orientation: ScreenParams, size: Size, revenueData: String) {
        // Является ли разрешением для показа (false = нельзя)
        if (!isEnabled()) {
            logger.logWarning("NativeStickyByConfig $logTag", "It is not allowed to show sticky on this screen")

            // Hide is requested even when nothing was shown, so a banner left over from an earlier
            // call is cleared; hide then reports the hiding.
            listener?.hideStickyBanner(orientation)
            hide()
            return
        }

        // Является ли разрешением с указанной ориентацией для показа (false = нельзя)
        if (!isEnabledFor(orientation)) {
            logger.logWarning(
                "NativeStickyByConfig $logTag",
                "It is not allowed to show sticky with orientation=$orientation on this screen&app"
            )

            // The orientation is passed through, while applyCb hides with null.
            listener?.hideStickyBanner(orientation)
            hide()
            return
        }

        val blockId = getBlockFor(orientation)
        // The library is always ScreenHelper.YANDEX, whatever the config holds.
        val library = ScreenHelper.YANDEX
        val position = getPositionFor(orientation).let { toBannerPosition(it) }
        val bannerSize = getSizeFor(orientation, size, position)

        val logEvent =
            "NativeStickyByConfig $logTag showStickyBanner"
        // The same six values go into the event and into showStickyBanner, so the analytics record
        // matches the request.
        val logData = mapOf(
            "blockId" to blockId, "lib" to library, "position" to position,
            "orientation" to orientation, "bannerSize" to bannerSize, "revenueData" to revenueData
        )
        AppMetricaReporter.reportEventWithParams(logEvent, logData)

        // Listener is null after release, so the call is skipped and only the analytics event above
        // is sent.
        listener?.showStickyBanner(blockId, library, position, orientation, bannerSize, revenueData)
        return
    }

    /**
     * The two overloads differ only in the action, whose name ends up in the reported event text.
     */
    override fun show(bannerResponse: BannerResponse) {
        applyCb(bannerResponse, StickyAction.SHOW_STICKY_BANNER)
    }

    override fun refresh(bannerResponse: BannerResponse) {
        applyCb(bannerResponse, StickyAction.REFRESH_STICKY_BANNER)
    }

    /** The native banner keeps no banner of its own: the state the model posts next replaces it. */
    override fun show(bannerRequest: BannerRequest) = Unit

    /**
     * Only sends an analytics event; removing the banner is asked of the listener by configure and
     * applyCb.
     */
    override fun hide() {
        AppMetricaReporter.reportEvent("NativeStickyByConfig $logTag", "successful hiding")
    }

    /**
     * Nothing in this class sets the listener again, so later calls only send analytics events.
     */
    override fun release() {
        listener = null
    }

    /**
     * A failure reports the error code and description, with the action name in the event title,
     * and asks the listener to hide with a null orientation. A success only reports.
     */
    fun applyCb(bannerResponse: BannerResponse, action: StickyAction) {
        when (bannerResponse) {
            is BannerFailure -> {
                val error = bannerResponse.error
                AppMetricaReporter.reportEventWithParams(
                    "NativeStickyByConfig $logTag error occurred during ${action.actionName}: ${error.description}",
                    mapOf("error" to error.code, "description" to error.description)
                )
                listener?.hideStickyBanner(null)
            }

            is BannerSuccess -> {
                AppMetricaReporter.reportEvent("NativeStickyByConfig $logTag", "successful ${action.actionName}")
            }
        }
    }


    private fun isEnabled(): Boolean {
        return config.isEnabled
    }

    /**
     * The config value is cast to Boolean, so a value of another type throws ClassCastException.
     */
    private fun isEnabledFor(orientation: ScreenParams): Boolean {
        return when (orientation) {
            ScreenParams.PORTRAIT -> config.getParam(config.portraitSticky).value as Boolean
            ScreenParams.LANDSCAPE -> config.getParam(config.landscapeSticky).value as Boolean
        }
    }

    // "-" in the config means no block id is set, so the catalog's block id or the built-in default is used
    private fun getBlockFor(orientation: ScreenParams): String {
        // Example: a portraitBlock of "R-123" is returned as is. A value of "-" goes to the
        // resolver, which gets byRegion of the catalog's com and ru ids and a default picked by
        // orientation and kind; landscape with kind 1 passes YOUR_STICKY_BLOCK_ID_4.
        return when (orientation) {
            // Both kind branches read the catalog ids; they differ only in the default passed to
            // resolveBlockId.
            ScreenParams.PORTRAIT -> (config.getParam(config.portraitBlock).value as String)
                .takeIf { it != "-" }
                ?: when (blockSource.kind) {
                    0 -> {
                        // Throws ClassCastException if the catalog is not a CatalogBlockResolver;
                        // the configMap lookups may give null, which is handed to byRegion
                        // unchanged.
                        val resolver = blockSource.catalog as CatalogBlockResolver
                        val comBlockId = resolver.config.configMap["catalogStickyBannerComBlockId"]
                        val ruBlockId = resolver.config.configMap["catalogStickyBannerRuBlockId"]
                        resolver.resolveBlockId(resolver.byRegion(comBlockId, ruBlockId), "YOUR_STICKY_BLOCK_ID_1")
                    }

                    else -> {
                        val resolver = blockSource.catalog as CatalogBlockResolver
                        val comBlockId = resolver.config.configMap["catalogStickyBannerComBlockId"]
                        val ruBlockId = resolver.config.configMap["catalogStickyBannerRuBlockId"]
                        resolver.resolveBlockId(resolver.byRegion(comBlockId, ruBlockId), "YOUR_STICKY_BLOCK_ID_2")
                    }
                }

            ScreenParams.LANDSCAPE -> (config.getParam(config.landscapeBlock).value as String)
                .takeIf { it != "-" }
                ?: when (blockSource.kind) {
                    0 -> {
                        val resolver = blockSource.catalog as CatalogBlockResolver
                        val comBlockId = resolver.config.configMap["catalogStickyBannerComBlockId"]
                        val ruBlockId = resolver.config.configMap["catalogStickyBannerRuBlockId"]
                        resolver.resolveBlockId(resolver.byRegion(comBlockId, ruBlockId), "YOUR_STICKY_BLOCK_ID_3")
                    }

                    else -> {
                        val resolver = blockSource.catalog as CatalogBlockResolver
                        val comBlockId = resolver.config.configMap["catalogStickyBannerComBlockId"]
                        val ruBlockId = resolver.config.configMap["catalogStickyBannerRuBlockId"]
                        resolver.resolveBlockId(resolver.byRegion(comBlockId, ruBlockId), "YOUR_STICKY_BLOCK_ID_4")
                    }
                }
        }
    }


    /**
     * Looks up the config string among the PositionOption keys. A string matching no key falls
     * back to that orientation's declared defaultValue, cast to PositionOption.
     */
    private fun getPositionFor(orientation: ScreenParams): PositionOption {
        return when (orientation) {
            ScreenParams.PORTRAIT -> {
                (config.getParam(config.portraitPosition).value as String)
                    .let { p -> PositionOption.values().firstOrNull { it.key == p } }
                    ?: config.portraitPosition.defaultValue as PositionOption
            }

            ScreenParams.LANDSCAPE -> {
                (config.getParam(config.landscapePosition).value as String)
                    .let { p -> PositionOption.values().firstOrNull { it.key == p } }
                    ?: config.landscapePosition.defaultValue as PositionOption
            }
        }
    }


    // -1 in the config means the size is chosen automatically
    private fun getSizeFor(orientation: ScreenParams, size: Size, position: BannerPosition): Int {
        // A configured size other than -1 wins. Otherwise portrait depends on the screen: for
        // 900x1400, BOTTOM gives 100 because 1400 > 1280, while LEFT gives 50 because 900 is not
        // above 1000.
        return when (orientation) {
            ScreenParams.PORTRAIT -> (config.getParam(config.portraitSize).value as Int)
                .takeIf { isEnabled() && it != -1 }
                ?: when (position) {
                    BannerPosition.TOP, BannerPosition.BOTTOM -> if (size.height > 1280) 100 else 50
                    BannerPosition.RIGHT, BannerPosition.LEFT -> if (size.width > 1000) 100 else 50
                }

            // Landscape fallbacks ignore the size argument: 50 for TOP and BOTTOM, 150 for RIGHT
            // and LEFT.
            ScreenParams.LANDSCAPE -> (config.getParam(config.landscapeSize).value as Int)
                .takeIf { isEnabled() && it != -1 }
                ?: when (position) {
                    BannerPosition.TOP, BannerPosition.BOTTOM -> 50
                    BannerPosition.RIGHT, BannerPosition.LEFT -> 150
                }
        }
    }


}
