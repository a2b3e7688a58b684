/*
 * Each moment sends one "welcome screen" event with a single state parameter, e.g. onPause sends
 * state "paused".
 */
package videoplayer

import app.analytics.AppMetricaReporter

/** Reports the welcome screen's moments: shown, left (paused), and the user's start (accepted). */
class ScreenReporter(private val reporter: AppMetricaReporter) {
    fun onShown() = report("shown")

    fun onPause() = report("paused")

    fun accept() = report("accepted")

    private fun report(state: String) {
        reporter.reportEventWithParams("welcome screen", mapOf("state" to state))
    }
}
