/*
 * Runs the play-history sync once against a local mock server that the launch rule points the
 * app's backend at, then reads the stored rows back. Each test first seeds the DAO with rows and
 * installs a dispatcher that decides every response. It then calls syncHistory on the repository
 * taken from the app's Koin and reads the result through the history flow's first emission.
 */
package history

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import testing.AppLaunch

/**
 * The play history's sync as the app's Koin makes it (the widget runs it; its fetch with the icons is
 * MyGamesWidgetTest's): a game already stored keeps its row, and a failed fetch keeps them all.
 */
@RunWith(RobolectricTestRunner::class)
class PlayingHistoryRepositoryTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * The server is started when the test object is built, so its URLs exist before useBackend and
     * the dispatcher use them. It is shut down after every test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    /**
     * Set only when a request lands under /n/, the icon prefix that the response hands out for
     * appId 7.
     */
    private var iconFetched = false

    @Test
    fun aStoredGameKeepsItsRowInItsNewPlaceAndTheRestIsReplaced() = runBlocking {
        launch.useBackend(server)
        val dao = launch.koin.get<HistoryDao>()
        dao.replaceHistory(listOf(HistoryEntity(0, 5, "Old", "p/", null, "#1"), HistoryEntity(1, 7, "Kept", "p/", byteArrayOf(1), "#2")))
        server.dispatcher = object : Dispatcher() {
            // Only the recent-games request gets an answer, a single item with appId 7. Every
            // other path gets 404, so any icon download would fail and would also be recorded.
            override fun dispatch(request: RecordedRequest) = if ("/recent_games?" in request.path!!) {
                // The icon prefix points back to this same server, so the dispatcher sees any icon
                // fetch.
                MockResponse().setBody("""{"items":[{"appId":7,"title":"New","media":{"icon":{"prefixUrl":"${server.url("/n/")}","mainColor":"#3"}}}]}""")
            } else MockResponse().setResponseCode(404).also { if (request.path!!.startsWith("/n/")) iconFetched = true }
        }

        launch.koin.get<PlayingHistoryRepository>().syncHistory()

        // single() fails unless the appId 5 row, which the response does not list, has been
        // removed.
        val kept = dao.getHistoryFlow(4).first().single()
        // The order is 0, its place in the response. The title "Kept" and the 1-byte picture are
        // the stored values and not the response's "New", so the row was kept and only moved.
        assertEquals(listOf(0, 7L, "Kept", 1), listOf(kept.order, kept.appId, kept.title, kept.picture?.size))
        // Its icon is not fetched again.
        assertEquals(false, iconFetched)
    }

    @Test
    fun aFailedFetchKeepsTheStoredHistory() = runBlocking {
        launch.useBackend(server)
        val dao = launch.koin.get<HistoryDao>()
        dao.replaceHistory(listOf(HistoryEntity(0, 7, "Kept", "p/", null, "#2")))
        server.dispatcher = object : Dispatcher() {
            // Every request fails with 500, including the recent-games one.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }

        launch.koin.get<PlayingHistoryRepository>().syncHistory()

        // The seeded row with appId 7 is still the only stored row after the failed sync.
        assertEquals(listOf(7L), dao.getHistoryFlow(4).first().map { it.appId })
    }
}
