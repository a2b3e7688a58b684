/*
 * Measures how long the review flow took, from a start time captured before launch, and reports
 * the flow as shown or not shown.
 */
package rateus

import app.analytics.AppMetricaReporter
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The end of Google Play's review flow. Play does not say whether it showed its dialog; a flow that
 * ends within [MIN_SHOWN_MILLIS] of its start showed none, so the store page opens instead
 * ([onComplete]).
 */
class ReviewSuccessCallback(
    val startTime: Long,
    val launcher: ReviewLauncher,
    val onComplete: () -> Unit
) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        val duration = System.currentTimeMillis() - startTime
        // For example, a flow that ends 300 ms after launch is under 1000 ms, so it is reported as
        // not shown and the store page opens. A flow that ends after 1500 ms is reported as shown,
        // and nothing else happens.
        if (duration < MIN_SHOWN_MILLIS) {
            AppMetricaReporter.reportEventWithParams("rate us play review not shown", mapOf("duration" to duration))
            onComplete()
        } else {
            AppMetricaReporter.reportEventWithParams("rate us play review shown", mapOf("duration" to duration))
        }
    }

    companion object {
        const val MIN_SHOWN_MILLIS = 1000L
    }
}
