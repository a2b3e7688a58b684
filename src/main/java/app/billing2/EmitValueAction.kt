/*
 * Emits the catalog item given at construction to the owner's messageFlow when invoked.
 */
package app.billing2

import ui.billing.purchase.BillingCatalogItem

internal class EmitValueAction(
    private val owner: BillingViewModel,
    private val value: BillingCatalogItem,
) {
    suspend operator fun invoke() {
        owner.messageFlow.emit(value)
    }
}
