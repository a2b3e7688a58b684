/*
 * Suspends while emitting ErrorEvent on the owner's events flow.
 */
package app.billing2

internal class EmitErrorAction(private val owner: BillingViewModel) {
    suspend operator fun invoke() {
        owner.events.emit(ErrorEvent)
    }
}
