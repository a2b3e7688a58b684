/*
 * Restarts connection attempts from zero, skipping connect's state check.
 */
package app.billing2

internal class ConnectionRetry(val connection: BillingConnection) {

    suspend operator fun invoke(){
        connection.establishConnectionInternal2(0)
    }

}
