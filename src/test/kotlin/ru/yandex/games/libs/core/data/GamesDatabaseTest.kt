/*
 * Tests the Room database that Koin provides. It opens under a fixed database name, and its
 * play-history DAO keeps one row per game id, so inserting an id again replaces its earlier
 * timestamp. Queries return games newest first, up to the given limit.
 */
package ru.yandex.games.libs.core.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.core.data.history.PlayingRecord
import testing.AppLaunch

/** The app's database as its Koin opens it: the games played, latest first, one row a game. */
@RunWith(RobolectricTestRunner::class)
class GamesDatabaseTest {
    @get:Rule
    val launch = AppLaunch()

    @Test
    fun aGamePlayedAgainMovesUpInThePlayHistory() = runBlocking {
        assertEquals("games_database", launch.koin.get<GamesDatabase>().openHelper.databaseName)
        val dao = launch.koin.get<PlayingHistoryDao>()
        // Timestamps 10, 30 and 20 put the games in the order 2, 3, 1.
        dao.insert(PlayingRecord("1", 10), PlayingRecord("2", 30), PlayingRecord("3", 20))
        // Game 1 inserted again with 40 replaces its row. The order becomes 1, 2, 3, and a limit
        // of 2 gives 1 and 2.
        dao.insert(PlayingRecord("1", 40))
        assertEquals(listOf("1", "2"), dao.getLastPlayedGames(2).first().map { it.appId })
    }
}
