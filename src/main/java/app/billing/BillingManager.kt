/*
 * Starts a purchase only when the feature flag is on and the billing client reports support, then
 * posts the purchase sheet task to the UI thread. A coroutine on the given scope waits for the
 * repository's first non-null dismiss event. It then posts a screen refresh and reads the
 * purchase-state flow once. The callback receives a PurchaseResult or a BillingError built from
 * that state.
 */
package app.billing

import android.util.Log
import app.billing2.BillingComponent
import app.billing2.BillingError
import app.billing2.BillingRepository
import app.billing2.BillingViewModel
import app.billing2.PurchaseManager
import app.billing2.PurchaseResult
import app.config.BillingFeature
import app.catalog.LastNavigationScreen
import billing.purchase.BillingError as BillingFailure
import billing.purchase.Consumed
import billing.purchase.DismissedState
import billing.purchase.PendingState
import billing.purchase.ProcessingError
import billing.purchase.PurchaseSuccess
import billing.purchase.UserCancelled
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.ScreenHelper

class BillingManager(
    val activity: KoinActivity,
    val holder: BillingViewModel,
    val featureChecker: BillingFeature,
    val billingProvider: Provider<BillingComponent>,
    val resourceProvider: ScreenHelper,
    val lastNavigationScreen: LastNavigationScreen,
    val scope: CoroutineScope
) : PurchaseManager {
    /**
     * Cancelled and replaced on every purchase that gets past both checks, so only the latest
     * purchase's coroutine keeps waiting for dismissal.
     */
    var purchaseJob: Job? = null

    override fun startPurchase(
        productId: String,
        payload: String,
        productType: String,
        developerPayload: String,
        accountId: String,
        callback: (Any) -> Unit
    ) {
        // A disabled flag reports an error at once, without touching the billing client or the UI.
        if (!featureChecker.isEnabled) {
            callback(BillingError("Billing feature is disabled"))
            return
        }
        val host = (holder as BillingRepository).host
        val isFeatureSupported = host.billingClient.isFeatureSupported("fff")
        // Any non-zero response code counts as unsupported; the result is logged and the callback
        // gets an error before any sheet opens.
        if (isFeatureSupported.responseCode != 0) {
            host.logger.logError(
                isFeatureSupported,
                "product details feature not supported"
            )
            callback(BillingError("Billing not supported"))
            return
        }
        activity.runOnUiThread(OpenPurchaseSheetTask(
            this,
            callback,
            productId,
            accountId,
            productType,
            developerPayload,
            payload
        ))
        // Only the flow reference is taken here; its value is read after dismissal, so it reflects
        // the state the sheet ended in.
        val purchaseState = billingProvider.get()
            .billingClient.purchsesFlow
        purchaseJob?.cancel(null)
        purchaseJob = scope.launch {
            // Wait until the billing flow is dismissed before reading the final state
            (holder as BillingRepository).dismissEvents.filterNotNull().first()
            activity.runOnUiThread(GameScreenRefresh(
                this@BillingManager
            ))
            // Consumed maps to "PURCHASED" with its amount, and dismissed, pending or cancelled
            // states map to "CLOSED" with 0. A BillingFailure with responseCode 7 and debugMessage
            // "x" yields "responseCode=7 debugMessage=x".
            val state = purchaseState.value
            Log.d("Billing", "ON_DISMISS purchaseState = " + state)
            if (state is Consumed) {
                callback(PurchaseResult("PURCHASED", state.byAmount))
            } else if (state is DismissedState || state is PendingState || state is UserCancelled) {
                callback(PurchaseResult("CLOSED", 0))
            } else if (state is ProcessingError) {
                callback(BillingError(state.error))
            } else if (state is BillingFailure) {
                callback(BillingError("responseCode=" + state.responseCode + " debugMessage=" + state.debugMessage))
            } else if (state is PurchaseSuccess) {
                Log.e("Billing", "Should not happen")
                callback(BillingError("Should never happen"))
            } else {
                // Any other state type throws inside the coroutine, and no callback is made.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
