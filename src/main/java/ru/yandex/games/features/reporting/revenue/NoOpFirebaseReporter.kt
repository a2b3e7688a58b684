/*
 * Revenue callback that ignores every impression and revenue value it receives.
 */
package ru.yandex.games.features.reporting.revenue

class NoOpFirebaseReporter : RevenueCallback {
    override fun onImpressionData(impressionData: ImpressionData) {
    }

    override fun onRevenueValue(valueInCurrency: Double, currency: String) {
    }
}
