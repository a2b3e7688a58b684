/*
 * Carries a failed ad operation's AdError as an AdvertResult.
 */
package app.ads.bridge

import ads.sticky.AdError

class AdvertErrorResult(val advertError: AdError) : AdvertResult()
