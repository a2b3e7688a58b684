/*
 * Gives the purchase flow one closed set of states, so a when over PurchaseState can cover every
 * case; none of the states carries data, so each is a single shared object.
 */
package billing.purchase

/**
 * A purchase's state as [BillingManager] reports it: bought ([PurchaseSuccess]), processed by the
 * backend ([Consumed]) or not ([ProcessingError]), cancelled by the user ([UserCancelled]), failed in
 * the billing service ([BillingError]); [DismissedState] before a purchase.
 */
sealed class PurchaseState

data object DismissedState : PurchaseState()

data object PendingState : PurchaseState()

/** The billing service reported the purchase; the backend has not processed it yet. */
data object PurchaseSuccess : PurchaseState()

data object UserCancelled : PurchaseState()
