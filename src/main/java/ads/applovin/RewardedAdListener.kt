/*
 * Turns AppLovin MAX rewarded-ad callbacks into event logs and calls on the shared
 * RewardedAdWrapper. Load callbacks log the time since the holder's loadStartTime and set
 * isLoaded. Display callbacks report to the holder's optional adListener. onUserRewarded stores a
 * reward that onAdHidden later reads. So the SDK must deliver the reward before hiding the ad, or
 * the close is reported as NoRewardError.
 */
package ads.applovin

import ads.errors.toAdError
import ads.sticky.AdNetwork
import ads.sticky.AdReward
import ads.sticky.NoRewardError
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.navigation.LaunchController
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class RewardedAdListener(
    val holder: RewardedAdWrapper
) : MaxRewardedAdListener {

    override fun onAdClicked(ad: MaxAd): Unit = with(holder) {
        // Inside with(holder), hashCode() resolves to the holder, the innermost receiver, so every
        // event carries the wrapper's identity rather than this listener's.
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdClicked", hashCode = hashCode())
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val adError = error.toAdError()
        with(holder) {
            eventLogger.logEvent(
                blockId,
                AdNetwork.YANDEX,
                state,
                "onAdDisplayFailed",
                adError = adError,
                hashCode = hashCode()
            )
            adListener?.onAdFailed(adError)
        }
    }

    override fun onAdDisplayed(ad: MaxAd): Unit = with(holder) {
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdDisplayed", hashCode = hashCode())
        (launchController as LaunchController).onNavigate(NavigationState(NavigationScreen.AD_REWARDED), true)
    }

    override fun onAdHidden(ad: MaxAd): Unit = with(holder) {
        eventLogger.logEvent(blockId, AdNetwork.YANDEX, state, "onAdHidden", hashCode = hashCode())
        // reward is non-null only if onUserRewarded ran earlier for this holder. Closing the ad
        // without it counts as a failure rather than a dismissal.
        if (reward != null) {
            adListener?.onAdDismissed()
        } else {
            adListener?.onAdFailed(NoRewardError.ERROR)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val adError = error.toAdError()
        with(holder) {
            // The duration is only meaningful if the holder set loadStartTime when the load began.
            val duration = System.currentTimeMillis() - loadStartTime
            eventLogger.logEvent(
                blockId,
                AdNetwork.YANDEX,
                state,
                "onAdLoadFailed",
                adError = adError,
                duration = duration,
                hashCode = hashCode()
            )
            adListener?.onAdFailed(adError)
        }
    }

    override fun onAdLoaded(ad: MaxAd): Unit = with(holder) {
        val duration = System.currentTimeMillis() - loadStartTime
        eventLogger.logEvent(
            blockId,
            AdNetwork.YANDEX,
            state,
            "onAdLoaded",
            duration = duration,
            hashCode = hashCode()
        )
        // The flag is set before the listener is notified, so a listener that checks isLoaded
        // already sees true.
        isLoaded = true
        adListener?.onAdLoaded()
    }

    override fun onUserRewarded(ad: MaxAd, gotReward: MaxReward): Unit = with(holder) {
        val amount = gotReward.amount
        val label = gotReward.label
        val rewardMax = AdReward(amount, label)
        // The reward is kept on the holder for onAdHidden to check, not just logged.
        reward = rewardMax
        eventLogger.logEvent(
            blockId,
            AdNetwork.YANDEX,
            state,
            "onUserRewarded",
            params = mapOf(
                "rewareded_amount" to amount,
                "rewarded_type" to label
            ),
            hashCode = hashCode()
        )
    }
}
