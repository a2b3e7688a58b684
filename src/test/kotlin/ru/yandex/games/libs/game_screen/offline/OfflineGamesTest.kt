/*
 * Drives the offline-games classes from Koin directly, against a MockWebServer that the offline
 * CDN preference points at. GameArchiveDownloader fetches a zip and unpacks it under the app's
 * offline_games directory. GameCache publishes DownloadState values on its channel, and
 * OfflineAssetLoader maps game asset URLs back to the unpacked files. OfflineRequestInterceptor
 * and the service-worker client are checked on a resource cached over HTTP. The server starts
 * before each test and shuts down after it, so each test sets its own responses.
 */
package ru.yandex.games.libs.game_screen.offline

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import testing.ShadowServiceWorkerController
import testing.webRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class OfflineGamesTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun pointTheCdnAtTheServer() {
        server.start()
        // Stored without the trailing slash; the archive request then arrives at /offline_games/
        // plus the id and .zip, as the first test checks.
        koin.get<SharedPreferences>().edit().putString("offline.cdn_url", server.url("/").toString().trimEnd('/')).apply()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds an in-memory zip with one entry per name and text, closed by use so the stream is
     * finished before its bytes are copied into the response body.
     */
    private fun zip(vararg entries: Pair<String, String>): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return Buffer().write(bytes.toByteArray())
    }

    /** Downloads the game as the offline panel does, collecting the states the cache publishes. */
    private fun download(id: String): List<DownloadState> = runBlocking {
        val downloader = koin.get<GameArchiveDownloader>()
        val cache = koin.get<GameCache>()
        val states = mutableListOf<DownloadState>()
        // Started undispatched so the collector is subscribed before the download begins and sees
        // its first state; cancelling it after download returns ends the collection.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { cache.channel.collect { states += it as DownloadState } }
        downloader.download(id)
        collector.cancel()
        states
    }

    @Test
    fun aGameIsDownloadedUnpackedAndServedToTheWebView() {
        // Compressible, so the unpacked bytes outgrow the archive's length.
        val page = (1..5000).joinToString("\n") { "<p>line $it</p>" }
        // Throttled to 1024 bytes every 10 ms, so the download lasts long enough to publish
        // several Downloading states.
        server.enqueue(MockResponse().setBody(zip("100/index.html" to page, "100/game.js" to "run()")).throttleBody(1024, 10, TimeUnit.MILLISECONDS))

        val states = download("100")

        assertEquals("/offline_games/100.zip", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        val gamesDir = RuntimeEnvironment.getApplication().getDir("offline_games", 0)
        // The entry 100/index.html is found at 100/frame/index.html in the games directory.
        assertEquals(page, File(gamesDir, "100/frame/index.html").readText())
        assertTrue(states.last() is Idle)
        val progress = states.filterIsInstance<Downloading>()
        assertTrue(progress.any { it.progressBytes > 0 })
        // Every progress state must have a positive total that its progress never exceeds.
        progress.forEach { assertTrue(it.toString(), it.totalBytes > 0 && it.progressBytes in 0..it.totalBytes) }

        val served = koin.get<OfflineAssetLoader>()
            .handleRequest(webRequest("https://app-100.games.s3.storage.example/100/v2/index.html"))!!
        assertEquals("text/html", served.mimeType)
        assertEquals(page, served.data.reader().readText())
        assertNull(koin.get<OfflineAssetLoader>().handleRequest(webRequest("https://app-100.games.s3.storage.example/100/v2/none.js")))
    }

    @Test
    fun offlineFilesAreServedWithTheOfflineMimeTypes() {
        // Files written straight into a frame folder, without any download, are enough for the
        // loader to serve them.
        val frame = File(RuntimeEnvironment.getApplication().getDir("offline_games", 0), "7/frame")
        val types = mapOf(
            "games/sdk/v2" to "application/javascript",
            "font.otf" to "font/ttf",
            "glyphs.fnt" to "application/octet-stream",
            "notes.unknown" to "text/plain",
        )
        types.keys.forEach { File(frame, it).apply { parentFile!!.mkdirs() }.writeText("x") }

        val loader = koin.get<OfflineAssetLoader>()
        types.forEach { (path, type) ->
            assertEquals(path, type, loader.handleRequest(webRequest("https://app-7.games.s3.storage.example/7/v2/$path"))!!.mimeType)
        }
    }

    @Test
    fun anEntryOutsideTheGamesDirectoryFailsTheDownload() {
        // An entry name with .. segments: the download must end in Failed and write nothing
        // outside the games directory, neither with frame inserted nor at the path as given.
        server.enqueue(MockResponse().setBody(zip("../../escaped/evil.txt" to "x")))

        val states = download("7")

        val gamesDir = RuntimeEnvironment.getApplication().getDir("offline_games", 0)
        assertTrue(states.last() is Failed)
        assertFalse(File(gamesDir, "../../escaped/frame/evil.txt").exists())
        assertFalse(File(gamesDir.parentFile!!.parentFile, "escaped").exists())
    }

    @Test
    fun aCachedResourceIsAnsweredWithItsHeadersAndCors() {
        // A dispatcher answers every request alike, so the background download and any repeated
        // fetch get the same headers and body.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
                .setHeader("Content-Type", "application/wasm")
                .setHeader("Cache-Control", "max-age=3600")
                .setHeader("X-Build", "42")
                .setBody("wasm-bytes")
        }
        val interceptor = koin.get<OfflineRequestInterceptor>()
        val request = webRequest(server.url("/game/module.wasm").toString(), mapOf("Origin" to "https://games.example.test"))

        // A miss downloads the resource in the background into the HTTP cache.
        assertNull(interceptor.intercept(request))
        var cached = interceptor.intercept(request)
        val until = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds, since the background download finishes on
        // another thread.
        while (cached == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            cached = interceptor.intercept(request)
        }

        assertNotNull(cached)
        assertEquals(200, cached!!.statusCode)
        assertEquals("application/wasm", cached.mimeType)
        assertEquals("42", cached.responseHeaders["X-Build"])
        assertEquals("https://games.example.test", cached.responseHeaders["Access-Control-Allow-Origin"])
        assertEquals("wasm-bytes", cached.data.reader().readText())
        // Other extensions, the site's API and other methods go to the network untouched.
        assertNull(interceptor.intercept(webRequest(server.url("/game/page.html").toString())))
        assertNull(interceptor.intercept(webRequest(server.url("/games/api/x.wasm").toString())))
        assertNull(interceptor.intercept(webRequest(request.url.toString(), method = "POST")))
        // Service workers' requests are answered the same way.
        val worker = ShadowServiceWorkerController.controller.client!!.shouldInterceptRequest(request)
        assertEquals("42", worker!!.responseHeaders["X-Build"])
        interceptor.clean()
    }

    @Test
    fun launchCountsArePerGame() {
        val holder = koin.get<GamesInfoHolder>()
        holder.setNumOfLaunches("100", holder.getNumOfLaunches("100") + 1)
        holder.setNumOfLaunches("100", holder.getNumOfLaunches("100") + 1)

        assertEquals(2, holder.getNumOfLaunches("100"))
        assertEquals(0, holder.getNumOfLaunches("200"))
        // Counts are stored in the shared preferences under num_of_launches_ plus the game id; an
        // unknown id reads as 0.
        assertEquals(2, (holder as SharedPreferencesStore).prefs.getInt("num_of_launches_100", 0))
    }
}
