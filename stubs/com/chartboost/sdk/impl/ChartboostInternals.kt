// Stand-ins for internal (obfuscated) classes of the Chartboost ad SDK (an ad service, not rebuilt here): the
// static callback dispatches that callbacks/*CallbackTask run; nothing in the app posts those, and each does nothing.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package com.chartboost.sdk.impl

import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback

class d {
    companion object {
        @JvmStatic fun a(ad: Ad?, callback: AdCallback?, adId: String?, dispatcher: d?) {}
        @JvmStatic fun b(ad: Ad?, callback: AdCallback?, adId: String?, dispatcher: d?) {}
    }
}

class p1_2 {
    companion object {
        @JvmStatic fun a(callback: BannerCallback?, banner: Banner?) {}
        @JvmStatic fun b(callback: BannerCallback?, banner: Banner?) {}
        @JvmStatic fun c(callback: BannerCallback?, banner: Banner?) {}
        @JvmStatic fun d(callback: BannerCallback?, banner: Banner?) {}
        @JvmStatic fun e(callback: BannerCallback?, banner: Banner?) {}
    }
}

class t7_2 {
    companion object {
        @JvmStatic fun a(callback: InterstitialCallback?, ad: Interstitial?) {}
        @JvmStatic fun b(callback: InterstitialCallback?, ad: Interstitial?) {}
        @JvmStatic fun c(callback: InterstitialCallback?, ad: Interstitial?) {}
    }
}

class ha {
    companion object {
        @JvmStatic fun a(callback: RewardedCallback?, ad: Rewarded?) {}
        @JvmStatic fun b(callback: RewardedCallback?, ad: Rewarded?) {}
        @JvmStatic fun c(callback: RewardedCallback?, ad: Rewarded?) {}
    }
}
