/*
 * Backs the billing sheet. It exposes product state, the chosen pack and the balance as LiveData,
 * and turns user actions into coroutines in scope. Most actions launch a small action object that
 * receives this view model. buy reads the chosen pack from messageFlow and starts its purchase
 * through purchaseFlow.
 */
package app.billing2

import androidx.lifecycle.asLiveData
import billing.purchase.BillingManager as PurchaseStore
import helpers.KoinHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.billing.purchase.BillingCatalogItem
import ui.billing.purchase.toBillingState

class BillingViewModel internal constructor(
    override val host: ProductLoader,
    internal val purchaseFlow: PurchaseStore,
    internal val repository: BalanceRepository,
    val scope: CoroutineScope,
) : BillingRepository {

    /**
     * Set at once in asyncEmitValue, before the launched EmitValueAction runs.
     */
    var currentState: BillingCatalogItem? = null

    internal val messageFlow = MutableStateFlow<BillingCatalogItem?>(null)

    /**
     * The products' state as the sheet's state (loading, products unavailable, ready with the packs).
     */
    val stateLiveData = host.productsFlow.map { toBillingState(it) }.asLiveData()

    val messageLiveData = messageFlow.asLiveData()

    val balanceLiveData = repository.balance.asLiveData()

    /**
     * dismissEvents maps every event to a DismissEvent. An event of any other type becomes null
     * rather than being dropped.
     */
    val events = MutableSharedFlow<Any>()

    override val dismissEvents = events.map { it as? DismissEvent }

    /** Starts the purchase of the chosen pack; without a chosen pack there is nothing to buy. */
    fun buy() {
        // Reads the pack held at the moment of the call. A later change doesn't affect a purchase
        // that has already been launched.
        val item = messageFlow.value ?: return
        scope.launch { purchaseFlow.launchPurchase(item.productId) }
    }

    override fun asyncEmitValue(item: BillingCatalogItem) {
        currentState = item
        scope.launch { EmitValueAction(this@BillingViewModel, item)() }
    }

    /** A failed request leaves the balance shown as it was. */
    fun asyncUpdateBalance() {
        scope.launch {
            try {
                AwaitSignalAction(this@BillingViewModel)()
            } catch (e: Exception) {
                // The exception is logged and swallowed, so it does not leave this coroutine.
                KoinHelper.log("balance not updated: $e")
            }
        }
    }

    fun asyncEmitStartLoading() {
        // Pushes the loading state into the product flow that stateLiveData maps for the sheet.
        scope.launch { host.productsFlow.emit(VisibleState.INSTANCE) }
    }

    fun asyncSyncLoad() {
        scope.launch { SyncLoadAction(this@BillingViewModel)() }
    }

    fun asyncEmitDismiss() {
        scope.launch { EmitDismissAction(this@BillingViewModel)() }
    }
}
