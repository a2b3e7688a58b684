/*
 * Each call builds a new wrapper on this creator's activity and launch controller; nothing loads
 * until that wrapper's start runs.
 */
package adfactory

import ads.applovin.InterstitialAdWrapper
import ads.applovin.RewardedAdWrapper
import android.app.Activity
import app.navigation.LaunchController

/** Makes the mediator's full-screen ads for a block id; they tell [launchController] when they show. */
class AdCreator(val activity: Activity, val launchController: LaunchController) {
    fun createInterstitialAd(blockId: String) = InterstitialAdWrapper(blockId, activity, launchController)

    fun createRewardedAd(blockId: String) = RewardedAdWrapper(blockId, activity, launchController)
}
