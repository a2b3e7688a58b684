/*
 * Runs a BackoffScheduler on Robolectric's paused main looper and checks the gaps between its
 * runs. The task records each run's uptime and reports the next queued outcome.
 */
package app.wire

import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackoffSchedulerTest {

    @Test
    fun failedRunsAreRetriedAfterAGrowingDelayAndASuccessAfterAShortOne() {
        val runs = mutableListOf<Long>()
        val outcomes = ArrayDeque(listOf(false, false, true, false))
        lateinit var scheduler: BackoffScheduler
        scheduler = BackoffScheduler {
            runs += SystemClock.uptimeMillis()
            outcomes.removeFirstOrNull()?.let { scheduler.rescheduleWithBackoff(it) }
        }
        scheduler.d = true
        scheduler.b(0)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))

        // Five runs give four gaps: the two failures wait 15 s and then 16.5 s, the success 3 s,
        // and the next failure 15 s again; the fifth run finds the deque empty and does not
        // reschedule.
        assertEquals(listOf(15_000L, 16_500L, 3_000L, 15_000L), runs.zipWithNext { a, b -> b - a })
    }
}
