/*
 * Logs ad impressions and purchase revenue to Firebase Analytics as bundles. Impressions become
 * ad_impression events unless their network is AdMob; revenue values become purchase events tagged
 * with an affiliation read from the injected source.
 */
package ru.yandex.games.features.reporting.revenue

import android.os.Bundle
import ru.yandex.games.libs.core.utils.CookieUrlSource
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import tracking.FirebaseAnalyticsProvider
import java.util.Locale

internal class FirebaseRevenueReporter(
    private val affiliationSource: CookieUrlSource
) : RevenueCallback {

    override fun onImpressionData(impressionData: ImpressionData) {
        val adPlatform = impressionData.networkName.lowercase(Locale.ROOT)
        // The match ignores case via Locale.ROOT, so "AdMob" and "ADMOB" are both skipped; every
        // other network is reported with ad_platform fixed to applovin.
        if (adPlatform != "admob") {
            FirebaseAnalyticsProvider.getInstance().logEvent("ad_impression", Bundle().apply {
                putString("ad_platform", "applovin")
                putString("ad_source", impressionData.networkName)
                putString("ad_format", impressionData.type)
                putString("ad_unit_name", impressionData.blockId)
                putDouble("value", impressionData.revenueUsd)
                putString("currency", "USD")
            })
        }
    }

    override fun onRevenueValue(valueInCurrency: Double, currency: String) {
        val analytics = FirebaseAnalyticsProvider.getInstance()
        // The source is cast to PlayhopUrlProvider to read the affiliation.
        val affiliation = (affiliationSource as PlayhopUrlProvider).getPlayhopUrl()
        analytics.logEvent("purchase", Bundle().apply {
            putString("affiliation", affiliation)
            putString("currency", currency)
            putDouble("value", valueInCurrency)
        })
    }
}
