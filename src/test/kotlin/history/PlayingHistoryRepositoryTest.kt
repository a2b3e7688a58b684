package history

import android.graphics.Bitmap
import app.analytics.AppMetricaReporter
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.libs.core.data.GamesDatabase
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import testing.coreKoin
import testing.useBackend
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PlayingHistoryRepositoryTest {
    private val server = MockWebServer()
    private lateinit var koin: KoinApplication

    @Before
    fun start() {
        server.start()
        koin = coreKoin()
        koin.useBackend(server)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun stop() {
        server.shutdown()
        koin.close()
    }

    private fun png() = Buffer().write(ByteArrayOutputStream().also {
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray())

    @Test
    fun recentGamesReplaceTheStoredHistoryWithTheirIcons() = runBlocking {
        val icons = server.url("/icons/").toString()
        server.enqueue(MockResponse().setBody("""{"items":[
            {"appId":1,"title":"One","media":{"icon":{"prefixUrl":"${icons}a/","mainColor":"#1"}}},
            {"appId":2,"title":"Two","media":{"icon":{"prefixUrl":"${icons}b/","mainColor":"#2"}}}]}"""))
        server.enqueue(MockResponse().setBody(png()))
        server.enqueue(MockResponse().setResponseCode(404))
        val db = koin.koin.get<GamesDatabase>()
        val repository = PlayingHistoryRepository(koin.koin.get(), koin.koin.get<BaseUrlProvider>() as ru.yandex.games.libs.core.utils.CoreUtils,
            db.expandedHistoryDao(), AppMetricaReporter, koin.koin.get())

        withContext(Dispatchers.IO) { repository.syncHistory() }

        val history = db.expandedHistoryDao().getHistoryFlow(4).first().sortedBy { it.order }
        assertEquals(listOf(1L to "One", 2L to "Two"), history.map { it.appId to it.title })
        assertTrue(history[0].picture!!.isNotEmpty())
        assertNull(history[1].picture)
        assertEquals("/games/api/mobile/catalogue/v1/recent_games?games_count=4&lang=en", server.takeRequest().path)
        assertEquals("/icons/a/pjpg170x170", server.takeRequest().path)
    }
}
