/*
 * Completion callback for the Play review-info request. On success it stores the result on the
 * launcher, so a later rating click can open the review flow, and reports the elapsed time. On
 * failure it reports the error instead.
 */
package media

import app.analytics.AppMetricaReporter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import rateus.ReviewLauncher

/** Keeps the review info that Google Play hands over, for the rating click; a failure is reported. */
class ReviewCompleteListener(val launcher: ReviewLauncher, val requestTime: Long) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // Milliseconds from requestTime to completion; for example, 1000 and 1450 give 450.
        val duration = System.currentTimeMillis() - requestTime
        if (task.isSuccessful) {
            launcher.reviewInfo = task.result
            AppMetricaReporter.reportEventWithParams("rate us review info received", mapOf("duration" to duration))
        } else {
            // The exception may be null, so its message is read with ?. and may be passed on as
            // null.
            val e = task.exception
            AppMetricaReporter.reportError("rate us review info failed", e?.message, e)
        }
    }
}
