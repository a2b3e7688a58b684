/*
 * Purchase state after backend success, holding the reference amount, new balance and recovery
 * code.
 */
package billing.purchase

data class Consumed(
  val byAmount: Int,
  val newBalance: Int,
  val recoveryCode: String,
) : PurchaseState()
