// Stand-in for the AppLovin MAX SDK's ad, error and reward types and its listeners
// (com.applovin.mediation), an ad service not rebuilt here: only the members the app calls.
// The stand-in ads (com.applovin.mediation.ads) hand these to the listeners when a test delivers an event.
package com.applovin.mediation

/** A loaded or shown ad: its ad unit, the network that filled it and the revenue of its impression (USD). */
interface MaxAd {
    val adUnitId: String
    val networkName: String
    val networkPlacement: String
    val revenue: Double
    val revenuePrecision: String
}

interface MaxError {
    val code: Int
    val message: String
}

interface MaxReward {
    val amount: Int
    val label: String
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
