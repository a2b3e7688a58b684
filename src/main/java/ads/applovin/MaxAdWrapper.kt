/*
 * Base for the MAX interstitial and rewarded wrappers. It supplies the logger, the state their
 * listeners log, and the revenue listener each wrapper attaches in start; logEvent builds one
 * event per callback from those fields.
 */
package ads.applovin

import ads.sticky.AdError
import ads.sticky.AdNetwork
import ads.sticky.StickyAdInstance
import android.app.Activity
import app.ads.applovin.State
import app.analytics.AppMetricaReporter
import app.navigation.LaunchController
import catalog.CatalogResult
import com.applovin.mediation.MaxAdRevenueListener
import ru.yandex.games.features.reporting.revenue.ImpressionData

/**
 * An AppLovin MAX full-screen ad of one block: its MAX listener logs each event through
 * [eventLogger] and tells [adListener]; each paid impression is reported as an ImpressionData,
 * with the page's revenue data.
 */
abstract class MaxAdWrapper(
    val blockId: String,
    val activity: Activity,
    val launchController: LaunchController,
    private val type: String
) : StickyAdInstance() {
    val eventLogger = AppMetricaReporter
    val adListener: ads.sticky.AdListener? get() = this
    /**
     * isLoaded is checked first: a fresh wrapper (loadStartTime 0) is WAITING, after start it is
     * LOADING, and after onAdLoaded it is READY.
     */
    val state: State
        get() = when {
            isLoaded -> State.READY
            loadStartTime != 0L -> State.LOADING
            else -> State.WAITING
        }

    /**
     * instanceCode is read when the paid impression arrives, so it must hold the page's data
     * before display.
     */
    val revenueListener = MaxAdRevenueListener { ad ->
        listener(CatalogResult.RESOLVED(ImpressionData(
            ad.networkName, type, blockId, ad.revenue, ad.revenue, instanceCode, ad.revenuePrecision, ad.networkPlacement
        )))
    }
}

/** Logs one of an ad's events with its block, network and state. */
fun AppMetricaReporter.logEvent(
    blockId: String,
    network: AdNetwork,
    state: State,
    name: String,
    adError: AdError? = null,
    duration: Long? = null,
    params: Map<String, Any?> = emptyMap(),
    hashCode: Int
) {
    // Later entries win on a key clash, so params can replace blockId or state; with no error and
    // a duration of 2500, only "duration" is added.
    val attributes = mapOf("blockId" to blockId, "network" to network, "state" to state, "hashCode" to hashCode) +
        listOfNotNull(adError?.let { "error" to it.message }, duration?.let { "duration" to it }) + params
    reportEventWithParams("applovin $name", attributes)
}
