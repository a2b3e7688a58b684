/*
 * Runs the offline download from the UI. The constructor turns the offline panel on, points its
 * CDN at a MockWebServer and records game 100 in the play history, so the opened catalog shows a
 * row tagged Game100. download taps that row's button and runs the main looper until the status
 * text reaches the expected end, collecting each status it passes. The tests then check the
 * request path and the row's selection, and, in offline mode, that the game page's client serves
 * the unpacked file.
 */
package ui

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.R
import ru.yandex.games.databinding.OfflineGameItemBinding
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayingHistoryTracker
import testing.AppLaunch
import testing.webRequest
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The offline panel over the catalog: a game of the play history downloaded from the CDN by its row's button. */
@RunWith(RobolectricTestRunner::class)
class OfflineGamesDownloadTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Started while the test object is built, since the constructor needs its URL before any test
     * runs.
     */
    private val server = MockWebServer().apply { start() }

    init {
        launch.preferences.edit().putBoolean("offline", true)
            .putString("offline.cdn_url", server.url("/").toString().trimEnd('/')).commit()
        // Wrapped in runBlocking because trackGame suspends; the history must hold the game before
        // the activity opens.
        runBlocking { launch.koin.get<PlayingHistoryTracker>().trackGame("100") }
    }

    @After
    fun stop() = server.shutdown()

    private val status get() = launch.activity.findViewById<TextView>(R.id.game_downloading_status)!!.text.toString()
    private val row get() = launch.activity.findViewById<View>(R.id.ll_offline_games_container)!!.findViewWithTag<LinearLayout>("Game100")

    /** Taps the game's download button and waits for [end] in the status; what the status showed on the way. */
    private fun download(end: String): List<String> {
        launch.open()
        val game = OfflineGameItemBinding.bind(row)
        game.offlineGameDownloadPic.performClick()
        // The loading indicator shows as soon as the tap is handled, before any looper run.
        assertEquals(View.VISIBLE, game.offlineGameDownloadLoading.visibility)
        val shown = mutableListOf<String>()
        val until = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds of real time, since the download runs off the main thread
        // while idle advances the looper one second at a time.
        while (status != end && System.currentTimeMillis() < until) {
            launch.idle()
            shown += status
        }
        assertEquals(end, status)
        assertEquals(View.GONE, game.offlineGameDownloadLoading.visibility)
        return shown
    }

    @Test
    fun aGameIsDownloadedFromItsRowAndItsPageServedOffline() {
        val page = (1..5000).joinToString("\n") { "<p>line $it</p>" }
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("100/index.html")); it.write(page.toByteArray()) }
        }
        // Throttled so the download lasts through several looper runs and a Loading status with
        // progress can be seen.
        server.enqueue(MockResponse().setBody(Buffer().write(zip.toByteArray())).throttleBody(1024, 10, TimeUnit.MILLISECONDS))

        val shown = download("Game 100 downloaded")

        assertEquals("/offline_games/100.zip", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        assertTrue(shown.toString(), shown.any { it.startsWith("Loading 100... ") })
        assertTrue(launch.activity.findViewById<ProgressBar>(R.id.game_downloading_progress_bar)!!.progress > 0)
        // A downloaded game's row is selected; after a failure it is not, and its download button
        // shows again.
        assertTrue(row.isSelected)
        // In Offline mode the game's page comes from the download.
        launch.activity.findViewById<View>(R.id.offline_rb)!!.performClick()
        val catalog = launch.catalogPage
        // Sends the catalog's client a request for the game's app page, as a tap on its link
        // would, which opens the game screen.
        shadowOf(catalog).webViewClient.shouldOverrideUrlLoading(catalog, webRequest(launch.koin.get<BaseUrlProvider>().getBaseUrl() + "/app/100"))
        launch.idle()
        val game = launch.gamePage
        val served = shadowOf(game).webViewClient.shouldInterceptRequest(game, webRequest("https://app-100.games.s3.storage.example/100/v2/index.html"))
        assertEquals(page, served!!.data.reader().readText())
    }

    @Test
    fun aFailedDownloadShowsTheFailure() {
        server.enqueue(MockResponse().setResponseCode(404))

        download("Game 100 downloading FAILED. See error in logcat.")

        assertFalse(row.isSelected)
        assertEquals(View.VISIBLE, OfflineGameItemBinding.bind(row).offlineGameDownloadPic.visibility)
    }
}
