// Stand-in for the AppLovin MAX SDK's full-screen ads (com.applovin.mediation.ads), an ad service not
// rebuilt here. An ad loads and shows nothing by itself: loadAd and showAd only count the requests, and
// a test's own call (deliverLoaded, deliverLoadFailed, deliverDisplayed, deliverReward, deliverHidden,
// deliverDisplayFailed, deliverRevenue) hands the listeners what the network would. Every ad made is kept
// in `made`, newest last, for a test to find.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

abstract class MaxFullscreenAd(val adUnitId: String) {
    protected var maxListener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var isReady = false
        private set
    var loadRequests = 0
        private set
    var showRequests = 0
        private set
    var destroyed = false
        private set

    init {
        made.add(this)
    }

    fun setRevenueListener(revenueListener: MaxAdRevenueListener) {
        this.revenueListener = revenueListener
    }

    fun loadAd() {
        loadRequests++
    }

    fun showAd() {
        showRequests++
    }

    /**
     * Later deliver calls still reach the listeners, though the SDK sends no events for a
     * destroyed ad.
     */
    fun destroy() {
        destroyed = true
        isReady = false
    }

    /**
     * Loaded, displayed and hidden events get an ad whose network, placement and revenue are left
     * at these defaults; the SDK's names the network that filled it.
     */
    fun ad(networkName: String = "", revenue: Double = 0.0, precision: String = "", placement: String = ""): MaxAd =
        object : MaxAd {
            override val adUnitId = this@MaxFullscreenAd.adUnitId
            override val networkName = networkName
            override val networkPlacement = placement
            override val revenue = revenue
            override val revenuePrecision = precision
        }

    private fun error(code: Int, message: String) = object : MaxError {
        override val code = code
        override val message = message
    }

    /**
     * Listeners run on the calling test's thread, whereas the SDK calls them on the main thread.
     */
    fun deliverLoaded() {
        isReady = true
        maxListener?.onAdLoaded(ad())
    }

    fun deliverLoadFailed(code: Int, message: String) {
        maxListener?.onAdLoadFailed(adUnitId, error(code, message))
    }

    fun deliverDisplayed() {
        isReady = false
        maxListener?.onAdDisplayed(ad())
    }

    fun deliverDisplayFailed(code: Int, message: String) {
        isReady = false
        maxListener?.onAdDisplayFailed(ad(), error(code, message))
    }

    fun deliverHidden() {
        maxListener?.onAdHidden(ad())
    }

    fun deliverRevenue(networkName: String, revenue: Double, precision: String, placement: String) {
        revenueListener?.onAdRevenuePaid(ad(networkName, revenue, precision, placement))
    }

    companion object {
        @JvmField
        val made = mutableListOf<MaxFullscreenAd>()
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId) {
    fun setListener(listener: MaxAdListener) {
        maxListener = listener
    }
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    fun setListener(listener: MaxRewardedAdListener) {
        maxListener = listener
    }

    fun deliverReward(amount: Int, label: String) {
        (maxListener as? MaxRewardedAdListener)?.onUserRewarded(ad(), object : MaxReward {
            override val amount = amount
            override val label = label
        })
    }

    companion object {
        private val byAdUnit = mutableMapOf<String, MaxRewardedAd>()

        /** One rewarded ad per ad unit, as the SDK keeps it (a destroyed one is replaced). */
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd =
            byAdUnit[adUnitId]?.takeUnless { it.destroyed } ?: MaxRewardedAd(adUnitId).also { byAdUnit[adUnitId] = it }
    }
}
