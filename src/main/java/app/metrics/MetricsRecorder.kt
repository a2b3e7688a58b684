/*
 * Reports a histogram value only when optionsName is non-null and the filter agrees; otherwise the
 * value is dropped.
 */
package app.metrics

import app.histogram.HistogramFilter
import app.histogram.HistogramFilters

class MetricsRecorder {
    fun recordHistogramValue(
        name: String,
        value: Long,
        optionsName: String? = null,
        dimensions: String,
        filter: HistogramFilter = HistogramFilters.DEFAULT,
    ) {
        if (optionsName != null) {
            // For example, "net" and "latency" give "net.latency".
            val histogramName = "$optionsName.$name"
            if (filter.shouldReport()) {
                reportHistogram(histogramName, value, dimensions)
            }
        }
    }
}
