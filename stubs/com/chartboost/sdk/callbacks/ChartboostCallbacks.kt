// Stand-ins for the Chartboost ad SDK's callback types (not on Maven Central; an ad service, not rebuilt here),
// which callbacks/*CallbackTask pass on.
package com.chartboost.sdk.callbacks

interface AdCallback

interface BannerCallback : AdCallback

interface InterstitialCallback : AdCallback

interface RewardedCallback : AdCallback
