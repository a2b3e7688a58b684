package app.billing2

/** The purchase sheet was dismissed ([BillingViewModel.events]). */
data object DismissEvent

/** The purchase sheet met an error ([BillingViewModel.events]). */
data object ErrorEvent
