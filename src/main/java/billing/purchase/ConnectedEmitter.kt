/*
 * When invoked, resets purchase state by emitting DismissedState on the manager's eventFlow.
 */
package billing.purchase

class ConnectedEmitter(private val manager: BillingManager) {
  suspend operator fun invoke() {
    manager.eventFlow.emit(DismissedState)
  }
}
