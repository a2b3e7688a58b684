package purchaselogs

import billing.purchase.BillingError
import billing.purchase.Consumed
import billing.purchase.ProcessingError
import billing.purchase.PurchaseState

/** A purchase state as report parameters: its kind, and its values without the recovery code. */
fun PurchaseState.toStringForLogs(): Map<String, Any?> = when (this) {
    is Consumed -> mapOf("state" to "Consumed", "byAmount" to byAmount, "newBalance" to newBalance,
        "hasRecoveryCode" to recoveryCode.isNotEmpty())
    is ProcessingError -> mapOf("state" to "ProcessingError", "error" to error)
    is BillingError -> mapOf("state" to "BillingError", "responseCode" to responseCode, "debugMessage" to debugMessage)
    else -> mapOf("state" to toString())
}
