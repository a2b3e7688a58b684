/*
 * Delegates to the owner's host syncAndEmit, suspending until it completes.
 */
package app.billing2

internal class SyncLoadAction(private val owner: BillingViewModel) {
    suspend operator fun invoke() {
        owner.host.syncAndEmit()
    }
}
