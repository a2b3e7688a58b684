/*
 * Both start-up jobs suspend, so they run inside a coroutine. billingClient has type
 * billing.purchase.BillingManager, not the app.billing2 class of the same name.
 */
package app.billing2

import app.config.BillingFeature

/**
 * The billing facade that the activity starts billing through and the page's billing kit asks
 * (`BillingManager` implements it): the feature flag, the connection to the billing service, the
 * purchase processor that holds the client, and the two start-up jobs.
 */
interface BillingComponent {
    val feature: BillingFeature
    val connection: BillingConnection
    val billingClient: billing.purchase.BillingManager

    /** Connects and hands the purchases not yet processed to the backend. */
    suspend fun restorePurchases()

    /** Connects and loads the product catalogue ahead of the first purchase sheet. */
    suspend fun warmUp()
}
