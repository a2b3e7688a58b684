/*
 * Forwards ad impression and in-app revenue to the Adjust SDK. An impression is tracked twice, as
 * an ad revenue record and as a revenue event, both in USD, while reported revenue becomes an
 * event only when a name is supplied.
 */
package ru.yandex.games.features.reporting.revenue

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import app.analytics.events.EventNameMapper

internal class AdjustRevenueReporter : ImpressionRevenueListener {

    override fun onImpressionData(impressionData: ImpressionData) {
        val adRevenue = AdjustAdRevenue(SOURCE_ADMOB_PUBLIC_SDK)
        adRevenue.setRevenue(impressionData.revenue, "USD")
        adRevenue.setAdRevenueUnit(impressionData.blockId)
        adRevenue.setAdImpressionsCount(1)
        // A blank network name is left unset rather than sent empty.
        if (impressionData.networkName.isNotEmpty()) {
            adRevenue.setAdRevenueNetwork(impressionData.networkName)
        }
        Adjust.trackAdRevenue(adRevenue)

        val adjustEvent = AdjustEvent(EventNameMapper.resolveEventName("jtnwvu"))
        adjustEvent.setRevenue(impressionData.revenue, "USD")
        Adjust.trackEvent(adjustEvent)
    }

    override fun onRevenueReported(currency: String, revenue: Double, event: String?) {
        // Null or empty event names are dropped; others pass through the name mapper.
        if (!event.isNullOrEmpty()) {
            val adjustEvent = AdjustEvent(EventNameMapper.resolveEventName(event))
            adjustEvent.setRevenue(revenue, currency)
            Adjust.trackEvent(adjustEvent)
        }
    }

    companion object {
        private const val SOURCE_ADMOB_PUBLIC_SDK = "admob_sdk"
    }
}
