/*
 * Turns each MAX interstitial callback into a log entry and, where the ad's outcome changes, into
 * a call on the wrapper. The wrapper is its own adListener, so those results reach
 * StickyAdInstance.listener. Load and failure entries carry the time since the wrapper's start set
 * loadStartTime.
 */
package ads.applovin

import ads.errors.toAdError
import ads.sticky.AdNetwork
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * Forwards MAX interstitial callbacks to the holder's event logger and adListener, as
 * RewardedAdListener does for rewarded ads (the interstitial role of com/yandex/div/core/view2/P_2,
 * lifted here).
 */
class InterstitialAdListener(
    val holder: InterstitialAdWrapper
) : MaxAdListener {

    override fun onAdClicked(ad: MaxAd): Unit = with(holder) {
        // Inside with(holder), hashCode() is the wrapper's, so all entries from one wrapper share
        // that value.
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdClicked", hashCode = hashCode())
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // The error is mapped once, and the same AdError is sent to both the reporter and the
        // listener.
        val adError = error.toAdError()
        with(holder) {
            eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdDisplayFailed", adError = adError, hashCode = hashCode())
            adListener?.onAdFailed(adError)
        }
    }

    override fun onAdDisplayed(ad: MaxAd): Unit = with(holder) {
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdDisplayed", hashCode = hashCode())
        // Showing the ad is reported to the launch controller as navigation to the AD_INTERSTITIAL
        // screen, with skipForegroundOnly set to true.
        launchController.onNavigate(NavigationState(NavigationScreen.AD_INTERSTITIAL), true)
    }

    override fun onAdHidden(ad: MaxAd): Unit = with(holder) {
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdHidden", hashCode = hashCode())
        // Closing the ad reaches onAdDismissed, which StickyAdInstance passes on as
        // CatalogResult.IMPRESSION.
        adListener?.onAdDismissed()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val adError = error.toAdError()
        with(holder) {
            // The elapsed time is in milliseconds since loadStartTime.
            val duration = System.currentTimeMillis() - loadStartTime
            // A load started at 1000 ms that fails at 3500 ms logs a duration of 2500.
            eventLogger.logEvent(
                blockId, AdNetwork.YANDEX, state, "onAdLoadFailed", adError = adError, duration = duration, hashCode = hashCode()
            )
            // Becomes CatalogResult.FAILED with the mapped error; isLoaded keeps its earlier
            // value.
            adListener?.onAdFailed(adError)
        }
    }

    override fun onAdLoaded(ad: MaxAd): Unit = with(holder) {
        val duration = System.currentTimeMillis() - loadStartTime
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdLoaded", duration = duration, hashCode = hashCode())
        // The loaded flag is set before the listener runs, so the listener already sees the ad as
        // loaded.
        isLoaded = true
        adListener?.onAdLoaded()
    }
}
