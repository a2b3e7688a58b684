/*
 * Data-free singletons, told apart by type when the flows filter them.
 */
package app.billing2

// Events of the billing client that the purchase flows filter (features.FeatureFlowMapper).

object BillingConnected

object PurchasePending

object PurchaseCompleted

object PurchaseFailed

object PurchaseCanceled
