package app.wire

import com.yandex.pulse.metrics.MetricsState
import java.util.UUID

/**
 * A [LogRecordStore] that keeps its records in the persisted [MetricsState].
 */
class StabilityLogStore(
    @JvmField val metricsState: MetricsState,
    mode: Int,
) : LogRecordStore {

    init {
        // Mode 1 also makes sure the persisted state has a client id.
        if (mode == 1) {
            val state = metricsState.state
            // An id is generated only when none is stored, so an existing id is kept.
            if (state.clientId == null) {
                state.clientId = UUID.randomUUID().toString()
                metricsState.a()
            }
        }
    }

    /**
     * A null argument stores an empty array, so the state never holds null logs.
     */
    override fun saveRecords(records: Array<BytesMessage>?) {
        metricsState.state.logs = records ?: BytesMessage.emptyArray()
        metricsState.a()
    }

    /**
     * Returns null instead of an empty array, so "no records" has one form.
     */
    override fun loadRecords(): Array<BytesMessage>? {
        val result = metricsState.state.logs
        return result.ifEmpty { null }
    }
}
