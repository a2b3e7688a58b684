/*
 * init starts a collector in the activity's lifecycle scope that passes each purchase update to
 * the popup collector. The collector ends when the activity is destroyed, and each further call to
 * init adds another collector.
 */
package app.billing

import androidx.lifecycle.lifecycleScope
import app.billing2.BillingManager
import app.billing2.PurchasePopupCollector
import kotlinx.coroutines.launch
import ru.yandex.games.libs.core.app.KoinActivity

/** Billing's part of the activity's start ([init]): the success popup after a processed purchase. */
class BillingFragment(val activity: KoinActivity, private val billing: BillingManager) {
    fun init() {
        val popup = PurchasePopupCollector(billing)
        activity.lifecycleScope.launch { billing.billingClient.purchsesFlow.collect { popup(it) } }
    }
}
