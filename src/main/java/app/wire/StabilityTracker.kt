/*
 * Exposes the stability message in the persisted state, creating it when absent, and the
 * AppResumeStatus histogram, which is built only on first access.
 */
package app.wire

import com.yandex.pulse.metrics.MetricsState
import histogram.HistogramBase

class StabilityTracker(val metricsState: MetricsState) {
    val recorderLazy: Lazy<HistogramBase> = lazy(ResumeStatusSupplier.instance)
    var skipNextIncrement = false

    fun getStability(): EventMessage {
        val state = metricsState
        val stateProto = state.state
        if (stateProto.stability == null) {
            stateProto.stability = EventMessage(0)
        }
        return state.state.stability
    }
}
