/*
 * Purchase state that holds a billing client response code and its debug message.
 */
package billing.purchase

data class BillingError(
  val responseCode: Int,
  val debugMessage: String,
) : PurchaseState()
