/*
 * Turns a setup result into a connection state. OK emits Connected. Any other code is logged
 * through reporter and emitted as Failed with that code. establishConnectionInternal2 uses this
 * state to retry or give up.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

class ConnectionResultHandler(val result: BillingResult, val connection: BillingConnection) {

    suspend operator fun invoke() {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                connection.state.emit(
                    Connected
                )

            else -> {
                connection.reporter.logBillingResult(
                    result,
                    "billing service failed to connect"
                )
                connection.state.emit(
                    Failed(
                        result.responseCode
                    )
                )
            }
        }
    }

}
