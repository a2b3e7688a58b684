/*
 * Implements several flow operators as one class, where kind picks the branch in collect and
 * action and source hold whatever that branch casts them to. Most branches hand per-value work to
 * a FlowCollectorAdapter of a matching kind. Kind 0 runs a start action before collecting the
 * source, and kind 1 hands an upstream failure to a handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import app.billing2.BillingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

internal class OperatorFlow(
    val kind: Int,
    val action: Any?,
    val source: Any?,
) : Flow<Any?> {

    /**
     * The kind the caller passes decides how action and source are cast later in collect.
     */
    constructor(source: Flow<Any?>, action: suspend (Any?) -> Unit, kind: Int) : this(kind, action, source)

    constructor(source: Flow<Any?>, handler: suspend (FlowCollector<Any?>, Throwable) -> Unit) : this(1, handler, source)

    // For kind 3 the upstream flow is kept in action and the predicate in source.
    constructor(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) : this(3, upstream, predicate)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // The start action emits through a SafeCollector, which is released before the
                // source is collected, so source values follow whatever the action emitted.
                val safeCollector = SafeCollector<Any?>(collector, coroutineContext)
                try {
                    (action as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (source as Flow<Any?>).collect(collector)
            }
            1 -> {
                // catchImpl returns only failures thrown by the source; failures from the
                // downstream collector propagate instead of reaching the handler.
                val throwable = (source as Flow<Any?>).catchImpl(collector)
                if (throwable != null) {
                    (action as suspend (FlowCollector<Any?>, Throwable) -> Unit).invoke(collector, throwable)
                }
            }
            2 -> {
                val capture = kotlin.jvm.internal.v_2()
                // a shared flow never completes its collection
                (source as SharedFlow<Any?>).collect(
                    ConnectionState(capture, collector, action as suspend (Any?) -> Boolean, 1)
                )
            }
            3 -> {
                val adapter = FlowCollectorAdapter(collector, source as suspend (Any?) -> Boolean)
                try {
                    (action as Flow<Any?>).collect(adapter)
                } catch (abort: AbortFlowException) {
                    // An abort owned by another adapter belongs to an enclosing operator and must
                    // keep propagating to it.
                    if (abort.owner !== adapter) {
                        throw abort
                    }
                }
            }
            4 -> (source as Flow<Any?>).collect(FlowCollectorAdapter(3, collector, action))
            5 -> (action as Flow<Any?>).collect(FlowCollectorAdapter(4, collector, source as io.ktor.utils.io.q_2))
            else -> (action as SharedFlow<Any?>).collect(FlowCollectorAdapter(5, collector, source as BillingViewModel))
        }
    }
}
