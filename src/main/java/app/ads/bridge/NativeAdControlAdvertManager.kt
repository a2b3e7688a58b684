/*
 * Owns the ad instances the bridge shows, caching one ApplovinAdInstance per block id and screen
 * orientation. It takes the fullscreen mediator from MediatorHolder on its first successful use
 * and keeps it. Through LiveData it publishes whether a rewarded ad is being waited on. Callers
 * call ensureMediator first and call getOrCreateBlock on the UI thread only on a non-null result;
 * a null result means the caller's callback has already received the error. showRewarded then ties
 * a block's show result to the page callback and the overlay state.
 */
package app.ads.bridge

import ads.applovin.AppLovinInitializer
import ads.sticky.AdErrorCode
import ads.sticky.AdRequestKey
import ads.sticky.NotReadyError
import ads.sticky.StickyAdInstance
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AppMetricaReporter
import app.ads.applovin.ApplovinAdInstance
import app.catalog.Catalog
import io.appmetrica.analytics.AdType
import java.util.LinkedHashMap
import mediation.MediationResolver
import mediation.MediatorHolder
import mediation.MediatorState
import reporting.ReportingHub
import ru.yandex.games.libs.core.app.KoinActivity

internal class NativeAdControlAdvertManager(
    val activity: KoinActivity,
    val adStorage: ReportingHub,
    val logger: AppMetricaReporter,
    catalog: Catalog,
    val mediatorHolder: MediationResolver
) {
    var lastRequestTime: Long? = null
    var pendingCallback: ResolveCallback? = null
    var pendingOrientation: String? = null
    var fullscreenMediator: AppLovinInitializer? = null
    /**
     * Keyed by block id plus orientation, so after a rotation the same id gets its own instance.
     */
    val blockCache = LinkedHashMap<AdRequestKey, ApplovinAdInstance>()
    val readyState = MutableLiveData(false)
    val readyStateView = readyState
    /**
     * A rewarded ad that the page asked to show while it still loads: the game screen shows its loading
     * overlay from this one LiveData meanwhile, and the overlay's Close cancels the wait.
     */
    val rewardedLoadingState = MutableLiveData(false)
    val rewardedLoading: LiveData<Boolean> get() = rewardedLoadingState
    var rewardedLoadStartTime: Long? = null
    var rewardedPlacementId: String? = null
    var rewardedCallback: ((AdvertResult) -> Unit)? = null
    val context get() = activity
    val rewardedLoaders get() = blockCache

    /** Shows the page a rewarded ad; one that still loads is waited for, with the loading overlay. */
    fun showRewarded(blockId: String, block: ApplovinAdInstance, revenueData: String, callback: (AdvertResult) -> Unit) {
        // Show starts first; its completion lowers the overlay and clears the stored placement and
        // callback before answering the page.
        block.show(revenueData) { result ->
            rewardedLoadingState.value = false
            rewardedPlacementId = null
            rewardedCallback = null
            callback(result.toAdvertResult())
        }
        // A block that still has a pendingRequest after show is waiting to load, so the wait is
        // recorded and the overlay raised; a loaded block leaves the overlay off.
        if (block.pendingRequest != null) {
            rewardedLoadStartTime = System.currentTimeMillis()
            rewardedPlacementId = blockId
            rewardedCallback = callback
            rewardedLoadingState.value = true
        }
    }

    fun requestFullscreenAdv(adBlockId: String, callback: (AdvertResult) -> Unit) {
        val mediator = ensureMediator("addFullscreenAdvBlock", callback)
        if (mediator != null) {
            activity.runOnUiThread {
                getOrCreateBlock(mediator, AdType.INTERSTITIAL, adBlockId, mediator.module::createInterstitialAd)
                callback(AdvertSuccessResult)
            }
        }
    }

    /**
     * Returns the fullscreen mediator once it is initialized; otherwise logs the problem
     * and hands the error message to [callback] on the UI thread.
     */
    fun ensureMediator(
        methodName: String,
        callback: (AdvertResult) -> Unit
    ): AppLovinInitializer? {
        // Once cached, the mediator is returned without consulting the holder again.
        var mediator = fullscreenMediator
        if (mediator == null) {
            // Requires mediatorHolder to be a MediatorHolder; the mediator counts as ready only
            // when state is FINISHED and it is non-null.
            val holder = mediatorHolder as MediatorHolder
            mediator = holder.mediator
            val state = holder.state
            var result: AppLovinInitializer? = null
            if (state != MediatorState.FINISHED || mediator == null) {
                AppMetricaReporter.reportEventWithParams("MediatonResolver Try to use fullscreenAdsMediator before its initialization", mapOf("state" to state))
            } else {
                result = mediator
            }
            if (result != null) {
                fullscreenMediator = result
            } else {
                val errorMessage = "Could not do " + methodName + "() without fullscreenAdsMediator being ready to work. Maybe later"
                logger.reportError("NativeAdControlAdvertManager", errorMessage)
                // The error reaches the callback on the UI thread and null is returned, so callers
                // must not answer the page again. Example: showRewardedVideo yields "Could not do
                // showRewardedVideo() without fullscreenAdsMediator being ready to work. Maybe
                // later".
                activity.runOnUiThread { callback(AdvertErrorResult(NotReadyError(AdErrorCode.NOT_READY, errorMessage))) }
            }
            return result
        }
        return mediator
    }

    fun getOrCreateBlock(
        mediator: AppLovinInitializer,
        adType: AdType,
        adBlockId: String,
        callback: (String) -> StickyAdInstance
    ): ApplovinAdInstance {
        // Orientation comes from the current configuration, so a call after rotation builds a new
        // key and a new instance.
        val key = AdRequestKey(adBlockId, activity.getResources().getConfiguration().orientation)
        var instance = blockCache[key]
        // load runs only when the instance is created; later calls reuse the cached one as is. The
        // bridge and requestFullscreenAdv call this only inside runOnUiThread.
        if (instance == null) {
            instance = ApplovinAdInstance(key, callback, adType, adStorage, logger)
            instance.load()
            blockCache[key] = instance
        }
        return instance
    }
}
