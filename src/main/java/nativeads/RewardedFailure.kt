/*
 * Turns an ad failure reason into the page's error results. Every reason becomes a NO_REWARD
 * AdError carrying the reason's message, either wrapped as an AdvertErrorResult or passed to a
 * load listener as CatalogResult.FAILED.
 */
package nativeads

import ads.AdFailureReason
import ads.sticky.AdError
import ads.sticky.AdErrorCode
import app.ads.bridge.AdvertErrorResult
import catalog.CatalogResult

/** The page's answer to a rewarded ad that ends unshown: no reward, with the reason. */
fun RewardedFailure(reason: AdFailureReason) = AdvertErrorResult(reason.toAdError())

/** Tells a loading ad's listener that its load ended for [reason]. */
fun ((CatalogResult) -> Unit).onFailed(reason: AdFailureReason) = invoke(CatalogResult.FAILED(reason.toAdError()))

private fun AdFailureReason.toAdError() = AdError(AdErrorCode.NO_REWARD, message)
