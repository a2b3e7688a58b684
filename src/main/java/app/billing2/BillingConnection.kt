/*
 * Tracks the billing client's connection as a state flow and retries failed attempts. connect
 * either starts a run of attempts or waits for the one under way. Each attempt emits Idle and
 * starts the client with clientListener. The listener's callbacks launch handlers in scope, and
 * those handlers emit Connected, Failed or Disconnected. The attempt then suspends until one of
 * these states appears and decides whether to retry, stop, or report billing as unavailable.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import helpers.KoinHelper

class BillingConnection(
    val scope: CoroutineScope,
    val client: BillingClient,
    val reporter: PurchaseLogger
) {

    // Not connected until the first attempt; Idle stands for an attempt under way.
    val state = MutableStateFlow<BillingConnectionState>(Disconnected)

    // Turns the client's setup and disconnect callbacks into connection states
    val clientListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            scope.launch { ConnectionResultHandler(result, this@BillingConnection)() }
        }

        override fun onBillingServiceDisconnected() {
            scope.launch { ConnectedEmitter(this@BillingConnection)() }
        }
    }

    suspend fun connect(): Boolean {
        // A new run starts for any state but Idle or Failed. With Idle it waits for the current
        // attempt to finish. With Failed the wait ends at once and returns false.
        return if (state.value !is Idle && state.value !is Failed) {
            establishConnectionInternal2(0)
        } else {
            KoinHelper.log("Connection already in progress, waiting...")
            val result = state.first { it is Connected || it is Failed || it is Disconnected }
            KoinHelper.log("Connection result: $result")
            result is Connected
        }
    }

    /** Connects, or waits for the attempt under way (the start's call). */
    suspend fun start(): Boolean = connect()

    suspend fun establishConnectionInternal2(attempt: Int): Boolean {
        KoinHelper.log("establishConnectionInternal(); attempt: $attempt")
        // Attempts 0 to 3 run, so at most four connections are tried before the state falls back
        // to Disconnected.
        if (attempt > 3) {
            state.emit(Disconnected)
            return false
        }
        // Emitting Idle first makes sure the wait below ignores the Connected, Failed or
        // Disconnected state left over from an earlier attempt.
        state.emit(Idle)
        client.startConnection(clientListener)
        val result = state.first { it is Connected || it is Failed || it is Disconnected }
        KoinHelper.log("establishConnectionInternal(); after attempt: $attempt, result: $result")
        return when {
            result is Connected -> true
            // BILLING_UNAVAILABLE ends the run without retrying. Other failures and disconnects
            // fall through to the retry.
            result is Failed && result.code == BillingResponseCode.BILLING_UNAVAILABLE -> {
                state.emit(BillingUnavailable)
                false
            }

            else -> {
                // The back-off grows with the attempt number: 0 ms after attempt 0, then 1000,
                // 2000 and 3000 ms.
                delay(1000L * attempt)
                establishConnectionInternal2(attempt + 1)
            }
        }
    }
}
