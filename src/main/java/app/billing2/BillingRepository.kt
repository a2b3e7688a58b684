/*
 * Every part of the sheet shares one implementation, and so one ProductLoader; collectors of
 * dismissEvents skip the nulls to act on dismissals alone.
 */
package app.billing2

import kotlinx.coroutines.flow.Flow
import ui.billing.purchase.BillingCatalogItem

/**
 * What the purchase sheet's parts share ([BillingViewModel] implements it): the product loader, the
 * sheet's dismissals, and the choice of a pack.
 */
interface BillingRepository {
    val host: ProductLoader

    /** [DismissEvent] once the sheet is dismissed, null for the sheet's other events. */
    val dismissEvents: Flow<DismissEvent?>

    fun asyncEmitValue(item: BillingCatalogItem)
}
