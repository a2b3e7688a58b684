/*
 * The class is sealed, so a when over the states is exhaustive without else. Failed compares by
 * code, so Failed(3) equals Failed(3), and the data objects print by name, e.g. Idle.
 */
package app.billing2

/**
 * The state of the connection to the billing service ([BillingConnection.state]). [Idle] is an
 * attempt under way; Connected, Failed and Disconnected end an attempt.
 */
sealed class BillingConnectionState

data object Idle : BillingConnectionState()

data object Connected : BillingConnectionState()

/** An attempt failed with the service's response code; the next attempt may follow. */
data class Failed(val code: Int) : BillingConnectionState()

data object Disconnected : BillingConnectionState()

/** The service answered that billing is unavailable here; no attempt follows. */
data object BillingUnavailable : BillingConnectionState()
