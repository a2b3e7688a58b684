/*
 * Holds the state a MAX wrapper shares with its listener, and maps the AdListener callbacks to
 * CatalogResult values passed to listener.
 */
package ads.sticky

import catalog.CatalogResult

/**
 * One full-screen ad that an ApplovinAdInstance loads and shows. The ad's outcomes, as an
 * [AdListener] hears them, reach [listener] as results: loaded, failed, dismissed (for a rewarded
 * ad, after its reward; closing it early fails with NoRewardError), and an impression's revenue.
 */
abstract class StickyAdInstance : AdListener {
    /**
     * Defaults to a no-op, so results that arrive before a listener is set are dropped.
     */
    var listener: (CatalogResult) -> Unit = {}

    /** The page's revenue data for the show in progress, sent with the impression's revenue. */
    var instanceCode = ""
    var isLoaded = false
    /**
     * Zero means start has not run; MaxAdWrapper.state reads that as WAITING.
     */
    var loadStartTime = 0L

    abstract fun start()
    abstract fun display()
    abstract fun destroy()
    abstract fun isReady(): Boolean

    override fun onAdLoaded() = listener(CatalogResult.EXISTS)
    override fun onAdFailed(adError: AdError) = listener(CatalogResult.FAILED(adError))
    override fun onAdDismissed() = listener(CatalogResult.IMPRESSION)
}
