/*
 * A callable that the rate-us popup runs on its events, where kind selects which event is
 * reported.
 */
package rateus

import app.analytics.AppMetricaReporter

/** The rate-us popup's own events: kind 1 closed by a tap outside it or Back, other kinds shown. */
class RateUsAction(val controller: RateUsController, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 1 counts as a miss-click close; every other value, 0 included, reports the
        // popup as shown.
        when (kind) {
            1 -> AppMetricaReporter.reportEventWithParams("rate us closed", mapOf("method" to "missclick"))
            else -> AppMetricaReporter.reportEventWithParams("rate us shown", emptyMap<String, Any>())
        }
    }
}
