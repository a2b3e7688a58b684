/*
 * Tests PlayingHistoryTracker against an in-memory Room database. Tracking a game id writes it to
 * the play history and fires the trigger, whose sender broadcasts the intent it builds. A null id
 * records nothing and sends nothing. The test builds its own database and closes it at the end.
 */
package ru.yandex.games.libs.core.utils

import android.content.Intent
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.data.GamesDatabase
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.data.history.createBroadcastSender

@RunWith(RobolectricTestRunner::class)
class PlayingHistoryTrackerTest {
    @Test
    fun trackingAGameRecordsItAndTellsTheWidgets() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, GamesDatabase::class.java).build()
        val trigger = PlayingHistoryTrigger(app, listOf(createBroadcastSender { Intent("history.CHANGED") }))
        val tracker = PlayingHistoryTracker(db.playingHistoryDao(), trigger)

        // The null call is expected to write no row and send no broadcast, since the checks below
        // find exactly one of each.
        tracker.trackGame(null)
        tracker.trackGame("42")

        assertEquals(listOf("42"), db.playingHistoryDao().getLastPlayedGames(4).first().map { it.appId })
        // broadcastIntents lists every intent the application sent, in order.
        assertEquals(listOf("history.CHANGED"), shadowOf(app).broadcastIntents.map { it.action })
        db.close()
    }
}
