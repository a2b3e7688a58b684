/*
 * Runs when the review Task fails. It reports the failure twice, once as a plain event and once as
 * an error with the exception, then runs onComplete.
 */
package rateus

import app.analytics.AppMetricaReporter
import com.google.android.gms.tasks.OnFailureListener
import io.appmetrica.analytics.AppMetrica

/**
 * Google Play's review flow failed: it is reported and the store page opens instead ([onComplete]).
 * The same role stands in com/my/target/K_2 (type 11), a merged class outside the build.
 */
class ReviewFailureListener(val launcher: ReviewLauncher, val onComplete: () -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppMetrica.reportEvent("rate us play review not shown for sure")
        // e.message may be null, so the exception itself is passed as well, keeping its stack
        // trace.
        AppMetricaReporter.reportError("rate us play review not shown for sure", e.message, e)
        onComplete()
    }
}
