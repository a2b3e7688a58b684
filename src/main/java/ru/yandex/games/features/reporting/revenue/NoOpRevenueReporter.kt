/*
 * Impression listener whose two handlers do nothing, discarding impressions and reported revenue
 * alike.
 */
package ru.yandex.games.features.reporting.revenue

class NoOpRevenueReporter : ImpressionRevenueListener {
    override fun onImpressionData(impressionData: ImpressionData) {
    }

    override fun onRevenueReported(currency: String, revenue: Double, event: String?) {
    }
}
