/*
 * Loads and shows one MAX rewarded ad, clearing any earlier reward before each show.
 */
package ads.applovin

import ads.sticky.AdReward
import android.app.Activity
import app.navigation.LaunchController
import com.applovin.mediation.ads.MaxRewardedAd

/** A rewarded MAX ad of one block (its events: RewardedAdListener). */
class RewardedAdWrapper(blockId: String, activity: Activity, launchController: LaunchController) :
    MaxAdWrapper(blockId, activity, launchController, "rewarded") {
    /**
     * display resets this to null before each show, so a reward from an earlier show is not
     * carried over.
     */
    var reward: AdReward? = null
    private var ad: MaxRewardedAd? = null

    override fun start() {
        loadStartTime = System.currentTimeMillis()
        // The ad comes from MaxRewardedAd.getInstance for this block id, not from a constructor as
        // with the interstitial.
        ad = MaxRewardedAd.getInstance(blockId, activity).apply {
            setListener(RewardedAdListener(this@RewardedAdWrapper))
            setRevenueListener(revenueListener)
            loadAd()
        }
    }

    override fun display() {
        reward = null
        ad?.showAd()
    }

    override fun isReady() = ad?.isReady == true

    override fun destroy() {
        ad?.destroy()
    }
}
