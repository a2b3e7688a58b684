/*
 * Adapts the billing library's query callback to the manager: the result code and the purchase
 * list pass through unchanged to onPurchasesUpdated, which decides what happens to each purchase.
 */
package billing.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * The purchases found by [BillingManager.requeryPurchases2] are handled as newly bought ones. The same
 * role stands in com/my/target/K_2 (type 21), a merged class outside the build.
 */
class RequeryListener(private val manager: BillingManager) : PurchasesResponseListener {
  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
    manager.onPurchasesUpdated(billingResult, purchases)
  }
}
