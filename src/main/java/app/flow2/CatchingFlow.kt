/*
 * Collects an operator flow and then gives a completion handler one turn. On failure the handler
 * gets a ThrowingCollector and the error is rethrown; on normal completion the handler gets a
 * SafeCollector it may emit through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.invokeSafely
import kotlin.coroutines.coroutineContext

// Runs the handler once the upstream finishes: with the error if it failed, with null otherwise.
internal class CatchingFlow(
    val upstream: OperatorFlow,
    val handler: suspend (FlowCollector<Any?>, Throwable?) -> Unit,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            upstream.collect(collector)
        } catch (error: Throwable) {
            // Emitting from the handler here throws, so the handler cannot add values after the
            // upstream failed.
            ThrowingCollector(error).invokeSafely(handler, error)
            throw error
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            handler(safeCollector, null)
        } finally {
            // Released in finally so the intercepted continuation is freed even when the handler
            // throws.
            safeCollector.releaseIntercepted()
        }
    }
}
