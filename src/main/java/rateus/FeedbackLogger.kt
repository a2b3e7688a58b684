/*
 * Sends the feedback popup's shown, closed and error events to AppMetricaReporter.
 */
package rateus

import app.analytics.AppMetricaReporter

/** Reports what happens to the feedback popup. */
class FeedbackLogger {
    fun logFeedbackShown() {
        AppMetricaReporter.reportEventWithParams("rate us feedback shown", emptyMap<String, Any>())
    }

    fun logFeedbackClosed(method: String) {
        AppMetricaReporter.reportEventWithParams("rate us feedback closed", mapOf("method" to method))
    }

    /**
     * The message serves both as the error's text and as a new Exception's message, so the report
     * carries a stack trace from this point.
     */
    fun logError(message: String) {
        AppMetricaReporter.reportError("rate us feedback error", message, Exception(message))
    }
}
