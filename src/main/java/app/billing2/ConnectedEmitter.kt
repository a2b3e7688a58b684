/*
 * Marks the connection Disconnected when the billing service drops.
 */
package app.billing2

internal class ConnectedEmitter(val connection: BillingConnection) {

    suspend operator fun invoke() {
        connection.state.emit(Disconnected)
    }

}
