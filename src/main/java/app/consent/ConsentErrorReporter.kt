/*
 * Reports a consent form failure to analytics twice: as an error wrapping a new Exception of the
 * message, then as an event with message and code.
 */
package app.consent

import app.analytics.AppMetricaReporter

internal class ConsentErrorReporter(val analytics: AppMetricaReporter) {
    fun reportError(errorCode: Int, message: String) {
        AppMetricaReporter.reportError(
            "consent form error",
            message,
            Exception(message)
        )

        AppMetricaReporter.reportEventWithParams(
            "consent form error",
            mapOf(
                Pair("message", message),
                Pair("errorCode", errorCode)
            )
        )
    }
}
