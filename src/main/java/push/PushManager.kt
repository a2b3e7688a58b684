/*
 * Turns a reminder's title and text into WorkManager input data and passes it to PushWorkScheduler
 * with a one-day delay, then reports the scheduling. The feature flag gates both the scheduling
 * and the report.
 */
package push

import androidx.work.workDataOf
import app.analytics.AppMetricaReporter
import ru.yandex.games.fake_push.FakePushWorker
import java.util.concurrent.TimeUnit

/** Schedules the local push while the "fake-push" feature ([config]) is on. */
class PushManager(
    private val scheduler: PushWorkScheduler,
    private val reporter: AppMetricaReporter,
    private val config: ProfileFeature,
) {
    fun schedulePush(title: String, text: String) {
        // With the feature off, nothing is enqueued and nothing is reported.
        if (!config.isEnabled) return
        scheduler.schedule(
            workDataOf(FakePushWorker.TITLE_DATA_TAG to title, FakePushWorker.CONTENT_TEXT_DATA_TAG to text),
            PUSH_DELAY_MILLIS
        )
        // The report is sent only after enqueueing, and it carries the delay of 86,400,000 ms.
        reporter.reportEventWithParams("fake push scheduled", mapOf("delayMillis" to PUSH_DELAY_MILLIS))
    }

    companion object {
        /** The reminder comes a day after the last check. */
        val PUSH_DELAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
