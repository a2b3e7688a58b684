/*
 * Pairs a disabled flag with the events reporter that reports go to while enabled.
 */
package metrics

import io.appmetrica.analytics.MviEventsReporter

/** The screen-metrics reporter that screens and their input listeners report to. */
interface Reporter {
    /** Nothing is reported while this is true. */
    val isDisabled: Boolean
    val metricsReporter: MviEventsReporter
}
