/*
 * Carries an error message as a state value for bridge callbacks.
 */
package app.billing2

class BillingError(
    val billingError: String
) : StateValue()
