package app.billing2

/**
 * A result that the billing kit hands back to the page: [BooleanState], [PurchaseResult] or
 * [BillingError].
 */
abstract class StateValue
