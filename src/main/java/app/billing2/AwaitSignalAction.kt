/*
 * Suspends until the owner's repository completes fetchBalance, returning nothing.
 */
package app.billing2

internal class AwaitSignalAction(private val owner: BillingViewModel) {
    suspend operator fun invoke() {
        owner.repository.fetchBalance()
    }
}
