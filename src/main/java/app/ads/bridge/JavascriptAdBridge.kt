/*
 * Answers a web page's ad requests. The page calls the @JavascriptInterface methods, and every
 * answer goes back as a script under window.yandex.ads that calls the matching Resolve or Reject
 * function. The four sticky banner methods reply at once with fixed answers. The rewarded and
 * fullscreen methods first pass the secret to checkAccess and map the page's block id through
 * BlockIdResolver. The manager then gets or creates the ad on the UI thread, and a
 * ResolveCallback's kind names the reply function.
 */
package app.ads.bridge

import ads.config.BlockIdResolver
import ads.config.BlockIdProvider as CatalogRepository
import ads.sticky.AdvertState
import android.webkit.JavascriptInterface
import io.appmetrica.analytics.AdType
import org.json.JSONObject
import ru.yandex.games.libs.core.utils.ScriptSource

internal class JavascriptAdBridge(
    val manager: NativeAdControlAdvertManager,
    val secretHolder: ScriptSource,
    advertState: AdvertState,
    val adSource: CatalogRepository,
    val scriptRunner: (String) -> Any?
) {
    /**
     * Prefixes each script with the namespace, so hideStickyBannerResolve() runs as
     * window.yandex.ads.hideStickyBannerResolve().
     */
    fun evaluate(script: String) {
        scriptRunner("window.yandex.ads." + script)
    }

    /** Calls the resolve function on success, or the reject function with the error message. */
    fun resolveCall(result: AdvertResult, resolveName: String, rejectName: String) {
        // JSONObject.quote turns the message into a valid JavaScript string literal with quotes
        // and backslashes escaped; a null message arrives as the text null. Any other AdvertResult
        // subtype triggers no call.
        when (result) {
            is AdvertSuccessResult -> evaluate("$resolveName()")
            is AdvertErrorResult -> evaluate(
                rejectName + "(" + JSONObject.quote(result.advertError.message.toString()) + ")"
            )
        }
    }

    private fun validateSecret(secret: String) {
        secretHolder.checkAccess(secret.toByteArray())
    }

    /**
     * Needs adSource to be a BlockIdResolver or the cast throws; byRegion's result for the two
     * interstitial ids in the config map goes with the page's id to resolveBlockId.
     */
    private fun resolveBlockId(blockId: String): String {
        val resolver = adSource as BlockIdResolver
        val config = resolver.config.configMap as Map<*, *>
        val interstitialBlockId = config["interstitialComBlockId"] as String?
        val interstitialRuBlockId = config["interstitialRuBlockId"] as String?
        return resolver.resolveBlockId(resolver.byRegion(interstitialBlockId, interstitialRuBlockId), blockId)
    }

    @JavascriptInterface
    fun refreshStickyBanner(secret: String) {
        evaluate("refreshStickyBannerReject(\"Sticky not enabled in build\")")
    }

    @JavascriptInterface
    fun stickyBannerIsShowing(secret: String, orientation: String) {
        evaluate("stickyBannerIsShowingResolve(false)")
    }

    @JavascriptInterface
    fun showStickyBanner(
        secret: String,
        adBlockId: String,
        library: String,
        rawPosition: String,
        rawOrientation: String,
        options: String?,
        revenueData: String
    ) {
        evaluate("showStickyBannerReject(\"Sticky not enabled in build\")")
    }

    @JavascriptInterface
    fun hideStickyBanner(secret: String) {
        evaluate("hideStickyBannerResolve()")
    }

    @JavascriptInterface
    fun preloadFullscreenAdv(secret: String, adBlockId: String, library: String) {
        // JavascriptInterface methods run off the main thread, which is why the ad work below is
        // posted with runOnUiThread; the secret check comes before any block lookup.
        validateSecret(secret)
        val blockId = resolveBlockId(adBlockId)
        val callback = ResolveCallback(this, 2)
        manager.requestFullscreenAdv(blockId, callback)
    }

    @JavascriptInterface
    fun preloadRewardedVideo(secret: String, adBlockId: String, library: String) {
        validateSecret(secret)
        val blockId = (adSource as BlockIdResolver).getRewardedBlockId(adBlockId)
        val callback = ResolveCallback(this, 1)
        // A null mediator means ensureMediator has already posted the rejection, so nothing more
        // is done here.
        val mediator = manager.ensureMediator("addRewardedVideoBlock", callback)
        if (mediator != null) {
            manager.activity.runOnUiThread {
                manager.getOrCreateBlock(mediator, AdType.REWARDED, blockId, mediator.module::createRewardedAd)
                // Resolves as soon as the block exists; it does not wait for the load that
                // getOrCreateBlock started.
                callback(AdvertSuccessResult)
            }
        }
    }

    @JavascriptInterface
    fun showRewardedVideo(
        secret: String,
        adBlockId: String,
        library: String,
        revenueData: String
    ) {
        validateSecret(secret)
        // Rewarded ids go through getRewardedBlockId, not the interstitial config that
        // resolveBlockId reads.
        val blockId = (adSource as BlockIdResolver).getRewardedBlockId(adBlockId)
        val callback = ResolveCallback(this, 0)
        val mediator = manager.ensureMediator("showRewardedVideo", callback)
        if (mediator != null) {
            manager.activity.runOnUiThread {
                val block = manager.getOrCreateBlock(mediator, AdType.REWARDED, blockId, mediator.module::createRewardedAd)
                // The manager raises the loading overlay if the block is still loading, and it
                // answers the page when show reports its result.
                manager.showRewarded(blockId, block, revenueData, callback)
            }
        }
    }

    @JavascriptInterface
    fun showFullscreenAdv(
        secret: String,
        adBlockId: String,
        library: String,
        revenueData: String
    ) {
        validateSecret(secret)
        val resolvedBlockId = resolveBlockId(adBlockId)
        val callback = ResolveCallback(this, 3)
        val mediator = manager.ensureMediator("showFullscreenAdv", callback)
        if (mediator != null) {
            manager.activity.runOnUiThread {
                manager.getOrCreateBlock(mediator, AdType.INTERSTITIAL, resolvedBlockId, mediator.module::createInterstitialAd)
                    .show(revenueData) { callback(it.toAdvertResult()) }
            }
        }
    }
}
