// Stand-ins for the Chartboost ad SDK's ad types (not on Maven Central; an ad service, not rebuilt here), which
// the SDK's callback runnables copied into callbacks/*CallbackTask pass on.
package com.chartboost.sdk.ads

interface Ad

class Banner : Ad

class Interstitial : Ad

class Rewarded : Ad
