/*
 * A Reporter that is disabled exactly when the first-run flag it is given is true.
 */
package metrics

import io.appmetrica.analytics.MviEventsReporter

/**
 * Screen metrics are off on the app's first run, which opens on the welcome screen.
 */
class GatedReporter(
    override val metricsReporter: MviEventsReporter,
    firstRun: Boolean,
) : Reporter {
    override val isDisabled: Boolean = firstRun
}
