/*
 * Wraps WorkManager so the reminder is always a single unique job named fake_push, run after the
 * delay the caller gives.
 */
package push

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import ru.yandex.games.fake_push.FakePushWorker
import java.util.concurrent.TimeUnit

/** Enqueues the local ("fake") push: one [FakePushWorker] run after a delay, in place of a pending one. */
class PushWorkScheduler(private val workManager: WorkManager) {

    fun schedule(input: Data, delayMillis: Long) {
        // REPLACE cancels a still-pending job under WORK_NAME and enqueues this one, so each call
        // restarts the countdown. For example, a call today and another tomorrow leave one
        // reminder, due a day after the second call.
        workManager.enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<FakePushWorker>()
                .setInputData(input)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .build()
        )
    }

    companion object {
        const val WORK_NAME = "fake_push"
    }
}
