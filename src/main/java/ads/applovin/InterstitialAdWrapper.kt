/*
 * Wraps one MaxInterstitialAd made by start; until then display does nothing and isReady returns
 * false.
 */
package ads.applovin

import android.app.Activity
import app.navigation.LaunchController
import com.applovin.mediation.ads.MaxInterstitialAd

/** An interstitial MAX ad of one block (its events: InterstitialAdListener). */
class InterstitialAdWrapper(blockId: String, activity: Activity, launchController: LaunchController) :
    MaxAdWrapper(blockId, activity, launchController, "interstitial") {
    private var ad: MaxInterstitialAd? = null

    override fun start() {
        // Set before the load begins, so state reads LOADING and the listener's durations count
        // from here.
        loadStartTime = System.currentTimeMillis()
        ad = MaxInterstitialAd(blockId, activity).apply {
            // The listener gets this wrapper, whose fields it updates and logs.
            setListener(InterstitialAdListener(this@InterstitialAdWrapper))
            setRevenueListener(revenueListener)
            loadAd()
        }
    }

    override fun display() {
        ad?.showAd()
    }

    override fun isReady() = ad?.isReady == true

    override fun destroy() {
        ad?.destroy()
    }
}
