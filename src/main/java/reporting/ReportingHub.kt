/*
 * Invoked with each catalog result, and passes only a RESOLVED result's impression to both revenue
 * listeners, in order.
 */
package reporting

import catalog.CatalogResult
import ru.yandex.games.features.reporting.revenue.RevenueBundle

/** Hands the revenue of each ad impression to the revenue reporters (Firebase and Adjust). */
class ReportingHub(val revenue: RevenueBundle) : (CatalogResult) -> Unit {
    override fun invoke(result: CatalogResult) {
        // Results of any other kind are ignored.
        if (result is CatalogResult.RESOLVED) {
            revenue.revenueCallback.onImpressionData(result.impression)
            revenue.impressionListener.onImpressionData(result.impression)
        }
    }
}
