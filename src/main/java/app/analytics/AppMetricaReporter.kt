/*
 * Sends errors and events to AppMetrica. The map-based event methods turn each value into text
 * before sending, and the other helpers only delegate: the attribute overload of reportEvent and
 * onEvent0 go to reportEventWithParams, while logWarning and reportLog go to the two-string
 * reportEvent.
 */
package app.analytics

import io.appmetrica.analytics.AppMetrica

object AppMetricaReporter {

    fun reportError(
        groupId: String,
        message: String? = "",
        t: Throwable? = Exception(),
    ) {
        // A null throwable, even one passed explicitly, is replaced by a new Exception.
        AppMetrica.reportError(
            groupId,
            message,
            t ?: Exception(),
        )
        t ?: Exception()
    }

    fun reportEvent(
        event: String,
        message: String,
    ) {
        AppMetrica.reportEvent(
            event,
            message,
        )
        mapOf(Pair("message", message))
    }

    fun reportEventWithParams(
        event: String,
        params: Map<String, *>,
    ) {
        // String templates turn a null value into the text "null" and other values into their
        // toString form.
        AppMetrica.reportEvent(
            event,
            params.mapValues { "${it.value}" },
        )
    }

    /** An event with attributes, in the form several callers use. */
    fun reportEvent(
        message: String,
        attributes: Map<String, *>,
    ) = reportEventWithParams(message, attributes)

    fun onEvent0(
        event: String,
        params: Map<String, *>,
    ) = reportEventWithParams(event, params)

    fun logWarning(
        tag: String,
        message: String,
    ) = reportEvent(tag, message)

    fun reportLog(
        tag: String,
        message: String,
    ) = reportEvent(tag, message)
}
