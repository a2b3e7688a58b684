/*
 * Wraps an ad instance built by the factory in a cycle of three states (waiting, loading and
 * ready), starting loads and shows and turning the instance's catalog results into caller
 * callbacks. load() creates the instance and sets a listener that moves the state when loading
 * succeeds or fails. show() then does one of three things: it fails at once, queues a rewarded
 * request until the load ends, or gives the ready instance a second listener that reports the
 * outcome of the show. Both listeners and show() share the state, the queued request, the stored
 * callback and the last result.
 */
package app.ads.applovin

import ads.sticky.StickyAdInstance
import ads.sticky.AdRequestKey as StickyConfig
import ads.sticky.NoPreloadedAdError.ERROR as StickyStatus
import ads.sticky.NotReadyError.ERROR as StickyState
import app.analytics.AppMetricaReporter
import catalog.CatalogResult
import events.AdListener
import io.appmetrica.analytics.AdType

class ApplovinAdInstance(
    private val config: StickyConfig,
    private val factory: (String) -> StickyAdInstance,
    private val adType: AdType,
    private val adListener: AdListener,
    private val logger: AppMetricaReporter,
) {

    private var previousInstance: StickyAdInstance? = null
    private var currentInstance: StickyAdInstance? = null
    /**
     * Goes from WAITING to LOADING in load(), then to READY on EXISTS. It goes back to WAITING on
     * a load failure, on a timeout, on a ready instance that fails its checks, and at the start of
     * every show.
     */
    private var state: State = State.WAITING
    private var loadStartTime = 0L
    /**
     * Holds the last result seen by a listener; the show listener checks whether a RESOLVED
     * arrived before the impression or the failure.
     */
    private var pendingResult: CatalogResult? = null
    /**
     * Replaced by every waitForLoad() and by every show that reaches display, so only the latest
     * caller is held here.
     */
    private var callback: ((Result<CatalogResult>) -> Unit)? = null
    /**
     * Set when display starts; only FAILED or IMPRESSION in the show listener clear it, and load()
     * refuses to run while it is set.
     */
    private var showInProgress = false
    // The page's revenue data of a rewarded show asked for before its ad loaded; it runs once the ad
    // loads, or the callback gets the load's failure.
    private var pendingShow: String? = null
    // The same wait and the ad being loaded, as the game screen's loading overlay cancels them.
    var pendingRequest by this::pendingShow
    /**
     * May be an instance that is still loading, or null after a reset.
     */
    val loadedAd get() = currentInstance

    fun load() {
        when {
            showInProgress -> {
                logger.reportLog(
                    "ApplovinAdInstance",
                    "applovin ad loading not allowed during another ad showing",
                )
            }

            state != State.WAITING -> {
                // игнорим, уже что-то происходит
            }

            else -> {
                previousInstance = currentInstance

                val newInstance = factory(config.blockId)

                // This load-phase listener is replaced when a show starts, so load results and
                // show results are handled separately.
                newInstance.listener = { result ->
                    pendingResult = result
                    when (result) {
                        is CatalogResult.EXISTS -> {
                            state = State.READY
                            // Now that the state is READY, the queued rewarded request goes
                            // through show() again and reaches the display branch, using the
                            // callback stored by waitForLoad().
                            pendingShow?.let { code -> pendingShow = null; show(code, callback!!) }
                        }

                        is CatalogResult.FAILED -> {
                            state = State.WAITING
                            // The load failure reaches the queued caller as a successful Result
                            // carrying FAILED, not as Result.failure.
                            pendingShow?.let { pendingShow = null; callback?.invoke(Result.success(result)) }
                        }

                        is CatalogResult.RESOLVED -> adListener.invoke(result)
                        is CatalogResult.IMPRESSION -> Unit
                    }
                }
                // LOADING is set before start(), so further load() calls are ignored and show()
                // takes the loading branch.
                state = State.LOADING
                loadStartTime = System.currentTimeMillis()

                newInstance.start()

                currentInstance = newInstance
            }
        }
    }

    fun show(
        instanceCode: String,
        callback: (Result<CatalogResult>) -> Unit
    ) {
        when (state) {
            State.WAITING -> {
                load()

                // rewarded ads get no immediate failure callback: they are shown once loaded
                if (adType != AdType.REWARDED) {
                    callback(Result.failure(StickyStatus))
                } else waitForLoad(instanceCode, callback)
            }

            State.LOADING -> {
                // Elapsed time is counted in whole seconds. For example, 181,900 ms gives 181,
                // which is over 180, so the load is reset; 180,999 ms gives 180, so the load keeps
                // going.
                if ((System.currentTimeMillis() - loadStartTime) / 1000 > 180) {
                    // reset state if ad not loaded

                    state = State.WAITING
                    currentInstance?.destroy()
                    currentInstance = null
                    AppMetricaReporter.reportEventWithParams(
                        "ads ${adType.toString().lowercase()} timeout",
                        mapOf("seconds" to (System.currentTimeMillis() - loadStartTime) / 1000)
                    )

                    load()
                }

                // rewarded ads get no immediate failure callback: they are shown once loaded
                if (adType != AdType.REWARDED) {
                    // After a timeout reset the caller is still failed or queued, now on the fresh
                    // load.
                    callback(Result.failure(StickyStatus))
                } else waitForLoad(instanceCode, callback)
            }

            State.READY -> {
                val currentInstance = currentInstance
                val instanceHash = currentInstance?.hashCode()
                val isReady = currentInstance?.isReady()
                val adLoaded = currentInstance?.isLoaded
                // The safe calls give null when there is no instance, and null counts as not ready
                // here.
                if (currentInstance == null || isReady != true || adLoaded != true) {

                    logger.reportLog(
                        "ApplovinAdInstance",
                        "state must not exist (isReady--$isReady, adLoaded--$adLoaded, instanceCode--$instanceHash)",
                    )

                    state = State.WAITING
                    this.currentInstance?.destroy()
                    this.currentInstance = null

                    load()

                    callback(Result.failure(StickyState))
                } else {
                    currentInstance.instanceCode = instanceCode
                    currentInstance.listener = { result ->
                        when (result) {
                            is CatalogResult.EXISTS -> Unit

                            is CatalogResult.FAILED -> {
                                when {
                                    // A failure during a show goes to the stored callback if a
                                    // RESOLVED result came first; otherwise it goes to this show's
                                    // callback.
                                    pendingResult is CatalogResult.RESOLVED -> this@ApplovinAdInstance.callback?.invoke(
                                        Result.success(result)
                                    )

                                    else -> callback(Result.success(result))
                                }
                                state = State.WAITING
                                showInProgress = false
                                pendingResult = null
                            }

                            is CatalogResult.IMPRESSION -> {
                                when {
                                    // When a RESOLVED result came before the impression, the
                                    // caller receives that result in place of the impression.
                                    pendingResult is CatalogResult.RESOLVED -> callback(Result.success(pendingResult!!))
                                    else -> callback(Result.success(result))
                                }
                                showInProgress = false
                                pendingResult = null
                            }

                            is CatalogResult.RESOLVED -> {
                                pendingResult = result
                                adListener.invoke(result)
                            }
                        }
                    }
                    this@ApplovinAdInstance.callback = callback

                    // With the state reset before display, a show() call during this show goes to
                    // the WAITING branch, where load() is refused because of showInProgress.
                    state = State.WAITING
                    showInProgress = true

                    currentInstance.display()
                    pendingResult = null
                }
            }
        }
    }

    /**
     * Keeps one request only: a later call replaces the earlier code and callback, and the earlier
     * callback is no longer held here.
     */
    private fun waitForLoad(instanceCode: String, callback: (Result<CatalogResult>) -> Unit) {
        pendingShow = instanceCode
        this.callback = callback
    }
}
