package app.billing2

import androidx.lifecycle.asLiveData
import billing.purchase.PurchaseStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import ui.billing.purchase.BillingCatalogItem

/**
 * Exposes the products, messages and balance flows as LiveData for the UI, and also serves as a
 * BillingRepository.
 */
class BillingViewModel internal constructor(
    private val host: ProductsProvider,
    private val purchaseFlow: PurchaseStore,
    private val repository: BalanceRepository,
    val scope: CoroutineScope,
) : BillingRepository {

    var currentState: BillingCatalogItem? = null

    private val messageFlow = MutableStateFlow<Message?>(null)

    /**
     * The map is an identity transform, so the LiveData mirrors productsFlow unchanged.
     */
    val stateLiveData = host.productsFlow.map { it }.asLiveData()

    val messageLiveData = messageFlow.asLiveData()

    val balanceLiveData = repository.balance.asLiveData()

    /**
     * A SharedFlow with no replay, so events emitted before a collector subscribes are dropped.
     */
    val events = MutableSharedFlow<Any>()

}
