/*
 * Builds two SizeLimitedStore instances over the same MetricsState and reports whether either of
 * them holds logs.
 */
package app.wire

import com.yandex.pulse.metrics.MetricsState
import holders.TagHolder

/**
 * Holds the two [SizeLimitedStore] instances backed by [MetricsState].
 */
class LogStoreManager(state: MetricsState) : LogStoreBase() {

    val countLimitedLogStore: SizeLimitedStore
    val sizeLimitedLogStore: SizeLimitedStore
    var pendingUpload = false

    init {
        val maxVariantLogSize = 100 * 1024 // 100 KB

        val maxStabilityCount = 20

        // Records persist through a StabilityLogStore in mode 0, which, unlike mode 1, never
        // creates a client id.
        countLimitedLogStore = SizeLimitedStore(
            StabilityLogStore(state, 0),
            maxStabilityCount,
            0,
        )

        sizeLimitedLogStore = SizeLimitedStore(
            TagHolder(state, 13),
            8,
            maxVariantLogSize,
        )
    }

    fun hasUnsentLogs(): Boolean {
        return countLimitedLogStore.hasUnsentLogs() || sizeLimitedLogStore.hasUnsentLogs()
    }

    /**
     * Checks entry counts directly rather than asking the stores, so any held entry makes this
     * true.
     */
    fun hasAnyLogs(): Boolean {
        return countLimitedLogStore.entries.size > 0 || sizeLimitedLogStore.entries.size > 0
    }
}
