/*
 * Suspends while emitting DismissEvent on the owner's events flow.
 */
package app.billing2

internal class EmitDismissAction(private val owner: BillingViewModel) {
    suspend operator fun invoke() {
        owner.events.emit(DismissEvent)
    }
}
