/*
 * A suspend function object run with a coroutine scope it never uses: it collects the purchases
 * manager's event flow and turns each event into a sheet state or a navigation step, returning
 * only when the flow completes or the coroutine is cancelled.
 */
package ui.billing.purchase

import androidx.navigation.fragment.findNavController
import billing.purchase.BillingError
import billing.purchase.Consumed
import billing.purchase.ProcessingError
import billing.purchase.PurchaseSuccess
import kotlinx.coroutines.CoroutineScope
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment

/**
 * Follows the purchases while the purchase sheet lives: a bought pack waits for the backend, a
 * processed one closes the sheet (the result goes to the page and the success popup), an error shows
 * the error state. A cancelled purchase leaves the packs on offer.
 */
class LifecycleCollector(private val fragment: BillingBottomSheetFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Events of any other type are ignored, so the sheet keeps its current state.
        fragment.getPurchasesManager().eventFlow.collect { state ->
            when (state) {
                is PurchaseSuccess -> fragment.applyBillingState(BillingStateConstants.INSTANCE)
                is Consumed -> fragment.findNavController().popBackStack()
                is ProcessingError, is BillingError -> fragment.applyBillingState(ErrorState.INSTANCE)
                else -> Unit
            }
        }
    }
}
