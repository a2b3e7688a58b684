/*
 * Purchase state that holds a text description of a processing failure.
 */
package billing.purchase

data class ProcessingError(
  val error: String,
) : PurchaseState()
