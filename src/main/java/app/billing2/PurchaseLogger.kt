/*
 * Sends purchase analytics: every event name gets a "purchases " prefix, and billing results add
 * responseCode and debugMessage. Errors add an "error " prefix, and dismissals record where they
 * came from.
 */
package app.billing2

import app.analytics.AppMetricaReporter

import com.android.billingclient.api.BillingResult

class PurchaseLogger {
    fun logEvent(
        event: String,
        params: Map<String, Any?>,
    ) {
        val eventName = "purchases $event"
        AppMetricaReporter.reportEventWithParams(eventName, params)
    }

    fun logBillingResult(
        result: BillingResult,
        message: String,
    ) {
        logEvent(
            event = message,
            params =
                mapOf(
                    "responseCode" to result.responseCode,
                    "debugMessage" to result.debugMessage,
                ),
        )
    }

    fun logError(
        result: BillingResult,
        message: String,
    ) {
        // For example, logError with message x produces the event "purchases error x".
        logBillingResult(
            result = result,
            message = "error $message",
        )
    }

    fun logDismissed(from: String) {
        logEvent(
            event = "dialog dismissed",
            params = mapOf("from" to from),
        )
    }
}
